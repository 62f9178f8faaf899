// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, served only by JitPack): turns axis and entry values into label text.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public abstract class ValueFormatter {
    public String getFormattedValue(float value) {
        // Whole values drop the ".0" here, while MPAndroidChart returns String.valueOf(value).
        return value == (long) value ? String.valueOf((long) value) : String.valueOf(value);
    }

    public String getAxisLabel(float value, AxisBase axis) {
        return getFormattedValue(value);
    }
}
