// Stand-in for Google Fit (com.google.android.gms:play-services-fitness, not served).
// An aggregation bucket (e.g. one activity segment) with its data sets.
package com.google.android.gms.fitness.data;

import java.util.Collections;
import java.util.List;

public final class Bucket {
    private final String activity;
    private final List<DataSet> dataSets;

    public Bucket(String activity, List<DataSet> dataSets) {
        this.activity = activity;
        this.dataSets = Collections.unmodifiableList(dataSets);
    }

    public String getActivity() {
        return activity;
    }

    public List<DataSet> getDataSets() {
        return dataSets;
    }
}
