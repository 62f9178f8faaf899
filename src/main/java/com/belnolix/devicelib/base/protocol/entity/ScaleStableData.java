/*
 * Mutable holder of one settled weighing stored as floats. Every field is 0 until set, and
 * toString prints all four.
 */
package com.belnolix.devicelib.base.protocol.entity;

/** A settled weighing of the library's scale: weight (kg), body fat (%), muscle and the user. */
public class ScaleStableData {
    public float weight;
    public float bodyFat;
    public float muscle;
    public int userId;

    @Override
    public String toString() {
        return "ScaleStableData{weight=" + weight + ", bodyFat=" + bodyFat + ", muscle=" + muscle + ", userId=" + userId + "}";
    }
}
