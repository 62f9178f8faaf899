/*
 * Wraps a seconds count and prints it as a Date in the default time zone.
 */
package com.belnolix.devicelib.scale.protocol.entity;

import java.util.Date;

/** The scale's clock, from the seconds it reported. */
public class Time {
    public final int seconds;

    public Time(int seconds) {
        this.seconds = seconds;
    }

    @Override
    public String toString() {
        // 1000L keeps the product in long. In int arithmetic it would overflow beyond about 24
        // days' worth of seconds.
        return "Time{" + new Date(seconds * 1000L) + "}";
    }
}
