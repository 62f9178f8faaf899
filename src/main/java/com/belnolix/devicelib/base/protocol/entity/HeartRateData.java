/*
 * Mutable holder of one heart-rate reading. toString shows the formatted time and rate but not
 * timeMillis.
 */
package com.belnolix.devicelib.base.protocol.entity;

/** One stored heart-rate reading and when it was taken. */
public class HeartRateData {
    public long timeMillis;
    public String time;
    public int heartRate;

    @Override
    public String toString() {
        return "HeartRateData{time=" + time + ", heartRate=" + heartRate + "}";
    }
}
