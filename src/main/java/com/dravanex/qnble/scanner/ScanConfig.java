/*
 * An immutable, Parcelable scan setting holding a timeout and a scale-only filter, built through
 * ScanConfigBuilder.
 */
package com.dravanex.qnble.scanner;

import android.os.Parcel;
import android.os.Parcelable;

/** How the SDK scans: for how long (0 = until stopped) and whether only scales are reported. */
public class ScanConfig implements Parcelable {
    public final long scanOutTime;
    public final boolean onlyScales;

    public ScanConfig(long scanOutTime, boolean onlyScales) {
        this.scanOutTime = scanOutTime;
        this.onlyScales = onlyScales;
    }

    public static final Creator<ScanConfig> CREATOR = new Creator<ScanConfig>() {
        @Override
        public ScanConfig createFromParcel(Parcel in) {
            // Reads in the order writeToParcel writes, long then byte; any nonzero byte counts as
            // true.
            return new ScanConfig(in.readLong(), in.readByte() != 0);
        }

        @Override
        public ScanConfig[] newArray(int size) {
            return new ScanConfig[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(scanOutTime);
        dest.writeByte((byte) (onlyScales ? 1 : 0));
    }

    /** Builds a config; a fresh builder gives the defaults. */
    public static class ScanConfigBuilder {
        /**
         * The defaults are no timeout and scales only, which ScanConfigManager uses as its
         * starting config.
         */
        public long scanOutTime = 0;
        public boolean onlyScales = true;

        /** Builds the config. */
        public ScanConfig a() {
            // Copies the builder's current fields, so changing the builder later does not alter a
            // built config.
            return new ScanConfig(scanOutTime, onlyScales);
        }
    }
}
