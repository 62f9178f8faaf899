/*
 * Holds one weighing and works out body composition from it. Setters store the raw readings. calc
 * then derives BMI and the other indicators from the weight, an impedance and the user, and
 * calcEightData first builds that impedance from an eight-electrode scale's foot values.
 * ScaleBleServiceManager broadcasts what the getters return, so calc has to run before then, or
 * the indicators are still 0 on a new object.
 */
package com.dravanex.scale.model;

import java.util.Date;

/**
 * One weighing: the weight in kg, the impedances the scale measured (ohm) and the body
 * composition worked out from them (bioelectrical impedance, Deurenberg's fat-free mass).
 */
public class BleScaleData {
    /** App id the SDK was initialised with, checked against the config file. */
    public static String NOW_APP_ID;
    /** Data of a single-frequency (four electrode) scale. */
    public static final int CATEGORY_SINGLE_BLE = 0;
    /** Data of an eight-electrode scale: per-limb impedances at 20 and 100 kHz. */
    public static final int CATEGORY_SINGLE_BLE_EIGHT = 1;

    private String mac;
    private Date measureTime;
    private double weight;
    private double leftWeight;
    private int method;
    private boolean hasMeasured;
    private int heartRate;
    /**
     * calc reads this only when trueResistance50 is not positive.
     */
    private int resistance50;
    private int resistance500;
    /**
     * calc prefers this value when it is positive; calcEightData fills it when the scale sent
     * none.
     */
    private int trueResistance50;
    private int trueResistance500;
    /**
     * Of these, only the two 20 kHz foot values are read, by calcEightData.
     */
    private double resistanceLF20, resistanceLF100, resistanceLH20, resistanceLH100;
    private double resistanceRF20, resistanceRF100, resistanceRH20, resistanceRH100;
    private double resistanceT20, resistanceT100;
    /**
     * Changed only by calcEightData.
     */
    private int category = CATEGORY_SINGLE_BLE;

    /**
     * These are derived fields: calc always sets bmi, but sets the rest only with a usable
     * impedance; otherwise they keep their earlier values.
     */
    private double bmi;
    private double bodyFatRate;
    private double leanBodyWeight;
    private double muscleMass;
    private double muscleRate;
    private double boneMass;
    private double bodyWaterRate;
    private double visceralFat;
    private int bmr;

    /** BMI from the height in cm and the weight in kg, one decimal; 0 without a height. */
    public double calcBmi(int height, double weight) {
        // Guards the division. For 175 cm and 70 kg: 70 / 3.0625 = 22.857, times 10 rounds to 229,
        // which gives 22.9.
        if (height <= 0) {
            return 0;
        }
        double meters = height / 100.0;
        return Math.round(weight / (meters * meters) * 10) / 10.0;
    }

    /**
     * Works out the body composition for the user from the weight and the 50 kHz impedance. Without
     * an impedance (the user wore shoes, or a weight-only scale) only the BMI is filled in.
     */
    public void calc(BleUser user) {
        bmi = calcBmi(user.height, weight);
        int impedance = trueResistance50 > 0 ? trueResistance50 : resistance50;
        // Any missing input ends here with only the BMI set; requiring a weight above 0 also keeps
        // the divisions below from dividing by zero.
        if (impedance <= 0 || user.height <= 0 || weight <= 0) {
            return;
        }
        double heightM = user.height / 100.0;
        int sex = user.gender == 1 ? 1 : 0;
        // For 175 cm, 70 kg, impedance 500, age 30 and male: 20.825 + 26.845 + 19.11 - 3.81 + 4.56
        // - 12.44 = 55.09 kg.
        double fatFree = 0.340 * user.height * user.height / impedance + 15.34 * heightM
                + 0.273 * weight - 0.127 * user.getAge() + 4.56 * sex - 12.44;
        // Clamped to 0..weight, so the fat rate stays within 0 to 100 %.
        fatFree = Math.max(0, Math.min(fatFree, weight));
        leanBodyWeight = round(fatFree);
        // Example: (70 - 55.09) / 70 gives 21.3 %.
        bodyFatRate = round((weight - fatFree) / weight * 100);
        boneMass = round(fatFree * (sex == 1 ? 0.055 : 0.05));
        // Uses the bone mass after rounding, so bone and muscle add up to the lean weight: 3.0 +
        // 52.1 = 55.1, and the muscle rate is 74.4 %.
        muscleMass = round(fatFree - boneMass);
        muscleRate = round(muscleMass / weight * 100);
        // Water is about 73 % of the fat-free mass.
        bodyWaterRate = round(0.73 * fatFree / weight * 100);
        // Example: (22.9 - 13) * 0.5 + 21.3 * 0.2 - 2 = 7.21, which rounds to 7; the result is
        // never below 1.
        visceralFat = Math.max(1, Math.round((bmi - 13) * 0.5 + bodyFatRate * 0.2 - (sex == 1 ? 2 : 4)));
        // Mifflin-St Jeor basal metabolic rate.
        bmr = (int) Math.round(10 * weight + 6.25 * user.height - 5 * user.getAge() + (sex == 1 ? 5 : -161));
    }

    /**
     * Eight-electrode data: the whole-body impedance is the sum of the two feet at 20 kHz (the
     * current path leg to leg), after which the composition is worked out as for a single scale.
     */
    public void calcEightData(BleUser user, int category) {
        this.category = category;
        // A true impedance that the scale sent is kept; otherwise the sum is truncated, so 260.4 +
        // 255.3 = 515.7 gives 515.
        if (trueResistance50 <= 0) {
            trueResistance50 = (int) (resistanceLF20 + resistanceRF20);
        }
        calc(user);
    }

    private static double round(double value) {
        // Rounds to one decimal with halves rounded up, so 21.25 gives 21.3.
        return Math.round(value * 10) / 10.0;
    }

    public void setMac(String mac) { this.mac = mac; }
    public void setMeasureTime(Date measureTime) { this.measureTime = measureTime; }
    public double getWeight() { return weight; }
    public void setWeight(double weight) { this.weight = weight; }
    public void setLeftWeight(double leftWeight) { this.leftWeight = leftWeight; }
    public void setMethod(int method) { this.method = method; }
    public void setHasMeasured(boolean hasMeasured) { this.hasMeasured = hasMeasured; }
    public void setHeartRate(int heartRate) { this.heartRate = heartRate; }
    public void setResistance50(int resistance50) { this.resistance50 = resistance50; }
    public void setResistance500(int resistance500) { this.resistance500 = resistance500; }
    public int getTrueResistance50() { return trueResistance50; }
    public void setTrueResistance50(int trueResistance50) { this.trueResistance50 = trueResistance50; }
    public void setTrueResistance500(int trueResistance500) { this.trueResistance500 = trueResistance500; }
    public void setResistanceLF20(double value) { resistanceLF20 = value; }
    public void setResistanceLF100(double value) { resistanceLF100 = value; }
    public void setResistanceLH20(double value) { resistanceLH20 = value; }
    public void setResistanceLH100(double value) { resistanceLH100 = value; }
    public void setResistanceRF20(double value) { resistanceRF20 = value; }
    public void setResistanceRF100(double value) { resistanceRF100 = value; }
    public void setResistanceRH20(double value) { resistanceRH20 = value; }
    public void setResistanceRH100(double value) { resistanceRH100 = value; }
    public void setResistanceT20(double value) { resistanceT20 = value; }
    public void setResistanceT100(double value) { resistanceT100 = value; }
    public double getBmi() { return bmi; }
    public void setBmi(double bmi) { this.bmi = bmi; }
    public double getBodyFatRate() { return bodyFatRate; }
    public double getLeanBodyWeight() { return leanBodyWeight; }
    public double getMuscleMass() { return muscleMass; }
    public double getMuscleRate() { return muscleRate; }
    public double getBoneMass() { return boneMass; }
    public double getBodyWaterRate() { return bodyWaterRate; }
    public double getVisceralFat() { return visceralFat; }
    public int getBmr() { return bmr; }

    @Override
    public String toString() {
        return "BleScaleData{mac=" + mac + ", weight=" + weight + ", resistance50=" + resistance50
                + ", bodyFatRate=" + bodyFatRate + ", heartRate=" + heartRate + "}";
    }
}
