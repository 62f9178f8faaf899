// Stand-in for Google Fit (com.google.android.gms:play-services-fitness, not served).
// What to read: data types, bucketing and time range.
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class DataReadRequest {
    private final List<DataType> aggregatedTypes;
    private final long startMillis;
    private final long endMillis;
    private final long minSegmentMillis;

    private DataReadRequest(Builder b) {
        aggregatedTypes = Collections.unmodifiableList(new ArrayList<>(b.types));
        startMillis = b.start;
        endMillis = b.end;
        minSegmentMillis = b.minSegment;
    }

    public List<DataType> getAggregatedDataTypes() {
        return aggregatedTypes;
    }

    public long getStartTime(TimeUnit unit) {
        return unit.convert(startMillis, TimeUnit.MILLISECONDS);
    }

    public long getEndTime(TimeUnit unit) {
        return unit.convert(endMillis, TimeUnit.MILLISECONDS);
    }

    public static class Builder {
        private final List<DataType> types = new ArrayList<>();
        private long start;
        private long end;
        private long minSegment = -1;

        public Builder aggregate(DataType type) {
            types.add(type);
            return this;
        }

        public Builder bucketByActivitySegment(int minDuration, TimeUnit unit) {
            minSegment = unit.toMillis(minDuration);
            return this;
        }

        public Builder setTimeRange(long start, long end, TimeUnit unit) {
            this.start = unit.toMillis(start);
            this.end = unit.toMillis(end);
            return this;
        }

        public DataReadRequest build() {
            // Only an end before the start is rejected here; Google Fit's builder also requires a
            // positive start, an end after it, and at least one data type.
            if (end < start) throw new IllegalStateException("Invalid time range");
            return new DataReadRequest(this);
        }
    }
}
