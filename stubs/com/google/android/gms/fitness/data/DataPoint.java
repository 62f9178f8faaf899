// Stand-in for Google Fit (com.google.android.gms:play-services-fitness, not served).
// One reading: a time interval and a value per field of its data type.
package com.google.android.gms.fitness.data;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class DataPoint {
    private final DataSource dataSource;
    private final long startMillis;
    private final long endMillis;
    private final Map<String, Value> values = new HashMap<>();

    public DataPoint(DataSource dataSource, long startMillis, long endMillis) {
        this.dataSource = dataSource;
        this.startMillis = startMillis;
        this.endMillis = endMillis;
    }

    public DataPoint setValue(Field field, float value) {
        values.put(field.getName(), new Value(field.getFormat(), value));
        return this;
    }

    public DataSource getDataSource() {
        return dataSource;
    }

    public DataType getDataType() {
        return dataSource.getDataType();
    }

    public Value getValue(Field field) {
        Value value = values.get(field.getName());
        // A field never set, even one outside the data type, gives a zero Value here; Google Fit
        // throws IllegalArgumentException for a field that is not in the point's data type.
        return value != null ? value : new Value(field.getFormat(), 0f);
    }

    public long getStartTime(TimeUnit unit) {
        return unit.convert(startMillis, TimeUnit.MILLISECONDS);
    }

    public long getEndTime(TimeUnit unit) {
        return unit.convert(endMillis, TimeUnit.MILLISECONDS);
    }

    /** The end of the interval. */
    public long getTimestamp(TimeUnit unit) {
        return unit.convert(endMillis, TimeUnit.MILLISECONDS);
    }
}
