/*
 * Pairs a GATT characteristic with the bytes to write to it, so a queued write carries both.
 */
package com.dravanex.scale.model;

import android.bluetooth.BluetoothGattCharacteristic;

/** One write waiting in a BLE manager's queue: the characteristic and the bytes for it. */
public class BleCmd {
    public BluetoothGattCharacteristic characteristic;
    public byte[] data;
}
