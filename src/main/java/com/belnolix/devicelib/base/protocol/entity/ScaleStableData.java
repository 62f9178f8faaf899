package com.belnolix.devicelib.base.protocol.entity;

/**
 * A settled weighing of the library's scale: weight (kg), body fat (%), muscle, the user and when it
 * was taken (UTC seconds).
 */
public class ScaleStableData {
    public float weight;
    public float bodyFat;
    public float muscle;
    public int userId;
    public long utcTime;

    @Override
    public String toString() {
        return "ScaleStableData{weight=" + weight + ", bodyFat=" + bodyFat + ", muscle=" + muscle + ", userId=" + userId + ", utcTime=" + utcTime + "}";
    }
}
