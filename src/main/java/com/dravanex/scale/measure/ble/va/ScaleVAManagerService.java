/*
 * Runs a user-slot scale through ScaleBleServiceManager unchanged: the same decoder, the same
 * commands and the same local broadcasts, with only its own static instance field.
 */
package com.dravanex.scale.measure.ble.va;

import android.content.Context;

import com.dravanex.scale.measure.ble.ScaleBleServiceManager;

/** A QN scale with user slots (VA protocol), run as a QN Bluetooth scale. */
public class ScaleVAManagerService extends ScaleBleServiceManager {
    /** The running instance, made on first use. */
    public static ScaleVAManagerService instance;

    public ScaleVAManagerService(Context context) {
        super(context);
    }
}
