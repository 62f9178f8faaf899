/*
 * Numbers the units from 0, unlike the flag values of BleScaleConfig.unit, where kilograms are 1.
 */
package com.qn.device.constant;

/** Weight units of the scale SDK. */
public interface QNUnit {
    int WEIGHT_UNIT_KG = 0;
    int WEIGHT_UNIT_LB = 1;
    int WEIGHT_UNIT_JIN = 2;
    int WEIGHT_UNIT_ST = 3;
}
