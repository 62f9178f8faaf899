/*
 * Holds the two values sent to a connecting scale, with the kilogram flag and mode 16 as defaults.
 */
package com.dravanex.scale.model;

/** Settings sent to the scale when it connects: weight unit flag and measure mode. */
public class BleScaleConfig {
    /** 1 kg, 2 lb, 4 jin, 8 st:lb, 16 st (the flag the scale expects). */
    public int unit = 1;
    public int measureMode = 16;
}
