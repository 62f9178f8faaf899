// Stand-in for Google Fit (com.google.android.gms:play-services-fitness, not served).
// Where data points come from (only their data type is read).
package com.google.android.gms.fitness.data;

public class DataSource {
    private final DataType dataType;

    public DataSource(DataType dataType) {
        this.dataType = dataType;
    }

    public DataType getDataType() {
        return dataType;
    }
}
