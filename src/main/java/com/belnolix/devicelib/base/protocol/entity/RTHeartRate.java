/*
 * Has no fields; its toString always returns the same fixed text with placeholder values.
 */
package com.belnolix.devicelib.base.protocol.entity;

public class RTHeartRate {

    @Override
    public final String toString() {
        return "RTHeartRate{mac='null', heartRate=0, utc=0}";
    }
}
