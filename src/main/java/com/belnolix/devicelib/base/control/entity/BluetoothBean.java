/*
 * Declares a class with a no-argument constructor and one that takes an Android BluetoothDevice.
 */
package com.belnolix.devicelib.base.control.entity;

import android.bluetooth.BluetoothDevice;

public class BluetoothBean {

    public BluetoothBean() {
    }

    public BluetoothBean(BluetoothDevice device) {
    }
}
