/*
 * Runs a kitchen scale through the whole connection, decoding and broadcast path of
 * ScaleBleServiceManager unchanged; only the static instance field is its own.
 */
package com.dravanex.scale.measure.ble;

import android.content.Context;

/** A QN kitchen (food) scale; it speaks the same packets as the body scale. */
public class ScaleFoodietManager extends ScaleBleServiceManager {
    /** The running instance, made on first use. */
    public static ScaleFoodietManager instance;

    public ScaleFoodietManager(Context context) {
        super(context);
    }
}
