/*
 * Carries one measurement to ScaleBleServiceManager, which broadcasts only the scaleData part of
 * it.
 */
package com.dravanex.scale.model;

/** One measurement as the SDK reports it: the data, the user it was taken for and the firmware. */
public class ScaleMeasuredBean {
    public BleScaleData scaleData;
    public BleUser bleUser;
    public int firmwareVersion;

    @Override
    public String toString() {
        return "ScaleMeasuredBean{scaleData=" + scaleData + ", firmwareVersion=" + firmwareVersion + "}";
    }
}
