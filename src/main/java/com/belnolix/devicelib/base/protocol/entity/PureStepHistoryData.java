/*
 * Mutable holder of one step interval. toString shows steps, formatted time and mark, but leaves
 * out timeMillis.
 */
package com.belnolix.devicelib.base.protocol.entity;

/** Steps of one stored interval; mark is the interval's flag (15 when not the last one). */
public class PureStepHistoryData {
    public int steps;
    public long timeMillis;
    public String time;
    public int mark;

    @Override
    public String toString() {
        return "PureStepHistoryData{steps=" + steps + ", time=" + time + ", mark=" + mark + "}";
    }
}
