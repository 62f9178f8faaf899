/*
 * Mutable holder of one sleep record. startTime is a long of device seconds, and toString prints
 * all three fields as stored.
 */
package com.belnolix.devicelib.base.protocol.entity;

/** One five-minute sleep record: its start (device UTC seconds), the sleep type and its day. */
public class SleepData {
    public long startTime;
    public int sleepType;
    /** yyyy-MM-dd; sleep after noon counts for the next day. */
    public String date;

    @Override
    public String toString() {
        return "SleepData{startTime=" + startTime + ", sleepType=" + sleepType + ", date=" + date + "}";
    }
}
