/*
 * Static checks of Bluetooth availability and permissions, each returning false rather than
 * throwing when context is null.
 */
package com.dravanex.qnble.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/** Bluetooth state and permission checks of the scale SDK. */
public class BleUtils {
    /** Permission granted to the app. */
    public static boolean d(Context context, String permission) {
        return context != null && context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** The Bluetooth adapter is on. */
    public static boolean f(Context context) {
        BluetoothAdapter adapter = adapter(context);
        return adapter != null && adapter.isEnabled();
    }

    /** Scanning needs no location: Android 12 and later with the scan permission granted. */
    public static boolean g(Context context) {
        // Below API 31 this is false whatever is granted, so callers still need the location
        // permission there.
        return Build.VERSION.SDK_INT >= 31 && d(context, "android.permission.BLUETOOTH_SCAN");
    }

    /** The device supports Bluetooth LE. */
    public static boolean h(Context context) {
        // Needs both the LE feature and an adapter; the adapter may still be off.
        return context != null && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)
                && adapter(context) != null;
    }

    private static BluetoothAdapter adapter(Context context) {
        if (context == null) {
            return null;
        }
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        // Null when there is no Bluetooth system service or no adapter on the device.
        return manager == null ? null : manager.getAdapter();
    }
}
