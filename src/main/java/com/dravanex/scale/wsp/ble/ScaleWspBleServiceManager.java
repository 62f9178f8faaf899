/*
 * Runs the Wi-Fi scale's Bluetooth link through ScaleBleServiceManager unchanged, keeping only its
 * own static instance field.
 */
package com.dravanex.scale.wsp.ble;

import android.content.Context;

import com.dravanex.scale.measure.ble.ScaleBleServiceManager;

/** A QN Wi-Fi scale (WSP) over its Bluetooth link. */
public class ScaleWspBleServiceManager extends ScaleBleServiceManager {
    /** The running instance, made on first use. */
    public static ScaleWspBleServiceManager instance;

    public ScaleWspBleServiceManager(Context context) {
        super(context);
    }
}
