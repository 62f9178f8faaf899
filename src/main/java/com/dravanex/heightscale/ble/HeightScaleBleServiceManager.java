/*
 * A ScaleBleServiceManager subtype for height scales that only passes its Context to the parent,
 * so all connection behaviour comes from ScaleBleServiceManager.
 */
package com.dravanex.heightscale.ble;

import android.content.Context;

import com.dravanex.scale.measure.ble.ScaleBleServiceManager;

/** A QN height-and-weight scale over Bluetooth. */
public class HeightScaleBleServiceManager extends ScaleBleServiceManager {
    /** The running instance, made on first use. */
    public static HeightScaleBleServiceManager instance;

    public HeightScaleBleServiceManager(Context context) {
        super(context);
    }
}
