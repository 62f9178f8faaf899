// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, served only by JitPack): the data sets of a chart and their combined ranges.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class ChartData<T extends IDataSet<? extends Entry>> {
    protected List<T> mDataSets;
    protected float mXMin, mXMax, mYMin, mYMax;
    private final float[] mAxisMin = new float[2];
    private final float[] mAxisMax = new float[2];

    @SafeVarargs
    public ChartData(T... dataSets) {
        this(new ArrayList<>(Arrays.asList(dataSets)));
    }

    public ChartData(List<T> dataSets) {
        mDataSets = dataSets;
        calcMinMax();
    }

    public void calcMinMax() {
        mXMin = mYMin = mAxisMin[0] = mAxisMin[1] = Float.MAX_VALUE;
        mXMax = mYMax = mAxisMax[0] = mAxisMax[1] = -Float.MAX_VALUE;
        for (T set : mDataSets) {
            if (set == null || set.getEntryCount() == 0) continue;
            mXMin = Math.min(mXMin, set.getXMin());
            mXMax = Math.max(mXMax, set.getXMax());
            mYMin = Math.min(mYMin, set.getYMin());
            mYMax = Math.max(mYMax, set.getYMax());
            int axis = set.getAxisDependency() == YAxis.AxisDependency.LEFT ? 0 : 1;
            mAxisMin[axis] = Math.min(mAxisMin[axis], set.getYMin());
            mAxisMax[axis] = Math.max(mAxisMax[axis], set.getYMax());
        }
    }

    public void notifyDataChanged() {
        calcMinMax();
    }

    public float getXMin() {
        return mXMin;
    }

    public float getXMax() {
        return mXMax;
    }

    public float getYMin() {
        return mYMin;
    }

    public float getYMax() {
        return mYMax;
    }

    /** The range of the sets on that axis; an axis without sets takes the other's. */
    public float getYMin(YAxis.AxisDependency axis) {
        int i = axis == YAxis.AxisDependency.LEFT ? 0 : 1;
        return mAxisMin[i] != Float.MAX_VALUE ? mAxisMin[i] : mAxisMin[1 - i];
    }

    public float getYMax(YAxis.AxisDependency axis) {
        int i = axis == YAxis.AxisDependency.LEFT ? 0 : 1;
        return mAxisMax[i] != -Float.MAX_VALUE ? mAxisMax[i] : mAxisMax[1 - i];
    }

    public List<T> getDataSets() {
        return mDataSets;
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    public T getDataSetByIndex(int index) {
        return index < 0 || index >= mDataSets.size() ? null : mDataSets.get(index);
    }

    public int getEntryCount() {
        int count = 0;
        for (T set : mDataSets) count += set.getEntryCount();
        return count;
    }

    public Entry getEntryForHighlight(Highlight h) {
        T set = getDataSetByIndex(h.getDataSetIndex());
        // Returns the entry nearest the highlight's x and ignores its y. The library returns only
        // an entry at exactly that x whose y matches the highlight's, or any y when that y is NaN,
        // and otherwise null.
        return set == null ? null : set.getEntryForXValue(h.getX());
    }
}
