/*
 * Connects to a scale's GATT service through five known characteristics and sends writes one at a
 * time. isRequiredServiceSupported looks the characteristics up, initGatt enables notifications on
 * three of them, and every notified, indicated or read value goes to the callback's
 * onDataReceived. Writes pass through commandQueue, and pendingValue marks a write in flight;
 * onCharacteristicWrite clears it and sends the next one. A disconnect clears the characteristics,
 * the queue and the pending value.
 */
package com.dravanex.scale.other.medisans.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.dravanex.qnble.blemanage.profile.BleManager;
import com.dravanex.qnble.blemanage.profile.BleManagerCallbacks;
import com.dravanex.scale.model.BleCmd;
import com.dravanex.scale.other.medisans.constant.MedisansConst;

import java.util.LinkedList;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

public class MedisansBleManager extends BleManager<MedisansBleManager.BleManagerCallback> {
    public static final int DEFAULT_INDEX = 0;

    public interface BleManagerCallback extends BleManagerCallbacks {
        void onDataReceived(BluetoothGattCharacteristic characteristic);
    }

    /**
     * Set by isRequiredServiceSupported and nulled on disconnect; 8a20 is read, 8a81 is written,
     * and 8a21, 8a22 and 8a82 get notifications enabled.
     */
    public BluetoothGattCharacteristic characteristic8a21;
    public BluetoothGattCharacteristic characteristic8a22;
    public BluetoothGattCharacteristic characteristic8a20;
    public BluetoothGattCharacteristic characteristic8a81;
    public BluetoothGattCharacteristic characteristic8a82;

    /**
     * 当前正在发送的命令，写入完成前不发送下一条
     */
    public byte[] pendingValue;

    /**
     * Concurrent queue of writes not yet sent, drained by sendNextCommand in arrival order.
     */
    public final ConcurrentLinkedQueue<BleCmd> commandQueue = new ConcurrentLinkedQueue<>();


    public MedisansBleManager(Context context) {
        super(context);
    }

    @Override
    public final BleManagerGattCallback getGattCallback() {
        return gattCallback;
    }

    public final void sendNextCommand() {
        // Returns without sending; the queued command goes out when onCharacteristicWrite calls
        // this method again.
        if (pendingValue != null) {
            return;
        }

        if (!commandQueue.isEmpty()) {
            BleCmd cmd = commandQueue.poll();
            final BluetoothGattCharacteristic characteristic = cmd.characteristic;
            // A command with null data does not set pendingValue, so it does not hold back the
            // commands behind it.
            if (cmd.data != null) {
                pendingValue = cmd.data;
            }
            characteristic.setValue(cmd.data);
            writeCharacteristic(characteristic);
        } else {
            // Queue empty: nothing to send, and pendingValue is already null at this point.
            pendingValue = null;
        }
    }

    /**
     * 查找服务特征值，并将收到的数据转交给回调
     */
    public final BleManagerGattCallback gattCallback = new BleManagerGattCallback() {
        @Override
        public LinkedList initGatt() {
            // Notifications are requested for 8a21, 8a22 and 8a82, skipping any that were not
            // found.
            LinkedList request = new LinkedList();
            if (characteristic8a21 != null) {
                request.add(Request.newEnableNotificationsRequest(characteristic8a21));
            }
            if (characteristic8a22 != null) {
                request.add(Request.newEnableNotificationsRequest(characteristic8a22));
            }
            if (characteristic8a82 != null) {
                request.add(Request.newEnableNotificationsRequest(characteristic8a82));
            }
            return request;
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
        @Override
        public boolean isRequiredServiceSupported(BluetoothGatt gatt) {
            final BluetoothGattService service = gatt.getService(MedisansConst.SERVICE_UUID);
            if (service != null) {
                characteristic8a21 = service.getCharacteristic(UUID.fromString("00008a21-0000-1000-8000-00805f9b34fb"));
                characteristic8a22 = service.getCharacteristic(UUID.fromString("00008a22-0000-1000-8000-00805f9b34fb"));
                characteristic8a20 = service.getCharacteristic(UUID.fromString("00008a20-0000-1000-8000-00805f9b34fb"));
                characteristic8a81 = service.getCharacteristic(UUID.fromString("00008a81-0000-1000-8000-00805f9b34fb"));
                characteristic8a82 = service.getCharacteristic(UUID.fromString("00008a82-0000-1000-8000-00805f9b34fb"));
            }

            // The service counts as supported only when all five characteristics were found; if
            // the service itself is missing, the fields keep their previous values.
            return characteristic8a21 != null && characteristic8a22 != null && characteristic8a20 != null
                    && characteristic8a81 != null && characteristic8a82 != null;
        }

        @Override
        public void onDeviceDisconnected() {
            // Also drops queued commands and the in-flight marker, so after reconnecting
            // sendNextCommand is not blocked by a write from the old connection.
            characteristic8a21 = null;
            characteristic8a22 = null;
            characteristic8a20 = null;
            characteristic8a81 = null;
            characteristic8a82 = null;
            pendingValue = null;
            commandQueue.clear();
        }

        @Override
        public void onCharacteristicNotified(BluetoothGattCharacteristic characteristic) {
            // Notifications, indications and reads all end in the same onDataReceived handler.
            callbacks.onDataReceived(characteristic);
        }


        @Override
        public void onCharacteristicRead(BluetoothGattCharacteristic characteristic) {
            callbacks.onDataReceived(characteristic);
        }

        @Override
        public void onCharacteristicIndicated(BluetoothGattCharacteristic characteristic) {
            callbacks.onDataReceived(characteristic);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Clears the in-flight marker before calling sendNextCommand so the next queued
            // command can go out.
            pendingValue = null;
            sendNextCommand();

        }
    };
}
