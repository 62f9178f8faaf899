/*
 * Holds one step record: display and mark times as strings, step and calorie counts and a UTC
 * timestamp. toString prints all five under lower-case labels.
 */
package com.belnolix.devicelib.base.protocol.entity;

public class StepData {

    public String stepTime;
    public String markTime;
    public int stepData;
    public int calorieData;
    public long utcTime;

    @Override
    public final String toString() {
        return "StepData{steptime='" + this.stepTime + "', stepdata=" + this.stepData + ", caloriedata=" + this.calorieData + ", marktime='" + this.markTime + "', utctime=" + this.utcTime + '}';
    }
}
