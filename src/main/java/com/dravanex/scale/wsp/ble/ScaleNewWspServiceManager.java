/*
 * Runs the newer Wi-Fi scale's Bluetooth link through ScaleBleServiceManager unchanged, keeping
 * only its own static instance field.
 */
package com.dravanex.scale.wsp.ble;

import android.content.Context;

import com.dravanex.scale.measure.ble.ScaleBleServiceManager;

/** A newer QN Wi-Fi scale (WSP) over its Bluetooth link. */
public class ScaleNewWspServiceManager extends ScaleBleServiceManager {
    /** The running instance, made on first use. */
    public static ScaleNewWspServiceManager instance;

    public ScaleNewWspServiceManager(Context context) {
        super(context);
    }
}
