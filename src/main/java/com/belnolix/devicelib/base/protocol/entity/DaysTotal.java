/*
 * Mutable record of one day's totals. Its public fields stay 0 or null until set.
 */
package com.belnolix.devicelib.base.protocol.entity;

/** The totals of one day: steps and calories, with the device's time of the record. */
public class DaysTotal {
    public int utcTime;
    public int stepCount;
    public int calorie;
    public String dateTime;

    @Override
    public String toString() {
        return "DaysTotal{utcTime=" + utcTime + ", stepCount=" + stepCount + ", calorie=" + calorie + ", dateTime=" + dateTime + "}";
    }
}
