// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, served only by JitPack): color helpers.
package com.github.mikephil.charting.utils;

public final class ColorTemplate {
    /** Marks "no color" (e.g. a transparent circle hole). */
    public static final int COLOR_NONE = 0x00123456;

    private ColorTemplate() {
    }

    public static int colorWithAlpha(int color, int alpha) {
        return (color & 0x00ffffff) | ((alpha & 0xff) << 24);
    }
}
