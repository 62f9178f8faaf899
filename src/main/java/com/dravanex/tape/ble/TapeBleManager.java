/*
 * Runs a BLE connection to one device on top of BleManager. Its GATT callback finds a single
 * characteristic, asks for notifications on it, and passes every read, indication or notification
 * to the owner's onCharacteristicChanged. initGatt queues the notification request only when the
 * characteristic field is already set, so isRequiredServiceSupported has to fill it first.
 * onDeviceDisconnected clears the field, so the next connection has to look it up again.
 */
package com.dravanex.tape.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;

import androidx.annotation.RequiresApi;

import com.dravanex.qnble.blemanage.profile.BleManager;
import com.dravanex.qnble.blemanage.profile.BleManagerCallbacks;

import java.util.LinkedList;
import java.util.UUID;

public class TapeBleManager extends BleManager<TapeBleManager.BleManagerCallback> {
    public static final int DEFAULT_MODE;
    /**
     * Shared by the callback methods: isRequiredServiceSupported sets it and onDeviceDisconnected
     * sets it back to null.
     */
    public BluetoothGattCharacteristic characteristic;
    public final BleManagerGattCallback gattCallback = new BleManagerGattCallback() {
        @Override
        public final void onCharacteristicRead(BluetoothGattCharacteristic bluetoothGattCharacteristic) {
            int mode = TapeBleManager.DEFAULT_MODE;
            // Reads, indications and notifications all go to the same owner hook, so the owner
            // never needs to know how a value arrived.
            TapeBleManager.this.callbacks.onCharacteristicChanged(bluetoothGattCharacteristic);
        }

        @Override
        public final void onCharacteristicIndicated(BluetoothGattCharacteristic bluetoothGattCharacteristic) {
            int mode = TapeBleManager.DEFAULT_MODE;
            TapeBleManager.this.callbacks.onCharacteristicChanged(bluetoothGattCharacteristic);
        }

        @Override
        public final void onCharacteristicNotified(BluetoothGattCharacteristic bluetoothGattCharacteristic) {
            int mode = TapeBleManager.DEFAULT_MODE;
            TapeBleManager.this.callbacks.onCharacteristicChanged(bluetoothGattCharacteristic);
        }

        @Override
        @RequiresApi(api = 18)
        public final boolean isRequiredServiceSupported(BluetoothGatt bluetoothGatt) {
            // If the service is missing, the field keeps the value it had before, which is null
            // after a disconnect.
            BluetoothGattService service = bluetoothGatt.getService(UUID.fromString("0783B03E-8535-B5A0-7140-A304D2495CB7"));
            if (service != null) {
                TapeBleManager.this.characteristic = service.getCharacteristic(UUID.fromString("0783B03E-8535-B5A0-7140-A304D2495CB8"));
            }
            // Returns true only when a characteristic is held, whether it was found now or
            // earlier.
            return TapeBleManager.this.characteristic != null;
        }

        @Override
        public final void onDeviceDisconnected() {
            TapeBleManager.this.characteristic = null;
        }

        @Override
        public final LinkedList initGatt() {
            // With no characteristic this list stays empty and no setup request is queued.
            LinkedList linkedList = new LinkedList();
            BluetoothGattCharacteristic bluetoothGattCharacteristic = TapeBleManager.this.characteristic;
            if (bluetoothGattCharacteristic != null) {
                linkedList.add(Request.newEnableNotificationsRequest(bluetoothGattCharacteristic));
            }
            return linkedList;
        }
    };

    static {
        DEFAULT_MODE = 0;
    }

    /**
     * Extends the base callbacks with the one hook that receives every incoming value of the
     * characteristic.
     */
    public interface BleManagerCallback extends BleManagerCallbacks {
        void onCharacteristicChanged(BluetoothGattCharacteristic bluetoothGattCharacteristic);
    }

    @Override
    public final BleManagerGattCallback getGattCallback() {
        return this.gattCallback;
    }

    public TapeBleManager(Context context) {
        super(context);
    }
}
