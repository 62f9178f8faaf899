/*
 * A BleManager for QN scales that finds a usable service profile, switches on notifications for
 * its notify characteristic and forwards notified or read data to Callback.onDataReceived.
 * Outgoing bytes are queued by send and written one at a time. writing is set when a write starts
 * and cleared by the write callback, which then starts the next. Disconnecting clears the
 * characteristics and the queue, so sends are dropped until discovery runs again.
 */
package com.dravanex.scale.measure.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;

import com.dravanex.qnble.blemanage.profile.BleManager;
import com.dravanex.qnble.blemanage.profile.BleManagerCallbacks;
import com.dravanex.scale.model.BleCmd;

import java.util.LinkedList;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * GATT of a QN scale: service 0xFFE0 (notify 0xFFE1, write 0xFFE3) or, on newer scales, 0xFFF0
 * (notify 0xFFF1, write 0xFFF2). Writes go out one at a time.
 */
public class ScaleBleManager extends BleManager<ScaleBleManager.Callback> {
    /**
     * Each row is service, notify, write. Rows are tried in order, so a device with both services
     * uses FFE0.
     */
    private static final UUID[][] PROFILES = {
            {uuid("ffe0"), uuid("ffe1"), uuid("ffe3")},
            {uuid("fff0"), uuid("fff1"), uuid("fff2")},
    };

    public interface Callback extends BleManagerCallbacks {
        void onDataReceived(UUID uuid, byte[] data);
    }

    public BluetoothGattCharacteristic notifyCharacteristic;
    public BluetoothGattCharacteristic writeCharacteristic;
    private final ConcurrentLinkedQueue<BleCmd> queue = new ConcurrentLinkedQueue<>();
    private boolean writing;

    public ScaleBleManager(Context context) {
        super(context);
    }

    private static UUID uuid(String shortId) {
        // Expands a 16-bit id into the Bluetooth base UUID.
        return UUID.fromString("0000" + shortId + "-0000-1000-8000-00805f9b34fb");
    }

    /** Queues the bytes for the write characteristic and sends them when the line is free. */
    public synchronized void send(byte[] data) {
        // Dropped, not queued, before discovery or after a disconnect.
        if (writeCharacteristic == null || data == null) {
            return;
        }
        BleCmd cmd = new BleCmd();
        cmd.characteristic = writeCharacteristic;
        cmd.data = data;
        queue.add(cmd);
        next();
    }

    private synchronized void next() {
        if (writing) {
            return;
        }
        BleCmd cmd = queue.poll();
        if (cmd != null) {
            writing = true;
            cmd.characteristic.setValue(cmd.data);
            // If the write cannot start, the command is not retried and the line is freed; queued
            // commands wait for the next send or write callback.
            if (!writeCharacteristic(cmd.characteristic)) {
                writing = false;
            }
        }
    }

    public final BleManagerGattCallback gattCallback = new BleManagerGattCallback() {
        @Override
        public LinkedList initGatt() {
            LinkedList<Request> requests = new LinkedList<>();
            // Runs after isRequiredServiceSupported, which has set notifyCharacteristic.
            requests.add(Request.newEnableNotificationsRequest(notifyCharacteristic));
            return requests;
        }

        @Override
        public boolean isRequiredServiceSupported(BluetoothGatt gatt) {
            for (UUID[] profile : PROFILES) {
                BluetoothGattService service = gatt.getService(profile[0]);
                if (service != null) {
                    // Both fields are overwritten for each service tried, so after a failed search
                    // they may hold values from a partial match.
                    notifyCharacteristic = service.getCharacteristic(profile[1]);
                    writeCharacteristic = service.getCharacteristic(profile[2]);
                    if (notifyCharacteristic != null && writeCharacteristic != null) {
                        return true;
                    }
                }
            }
            return false;
        }

        @Override
        public void onDeviceDisconnected() {
            notifyCharacteristic = null;
            writeCharacteristic = null;
            queue.clear();
            writing = false;
        }

        @Override
        public void onCharacteristicNotified(BluetoothGattCharacteristic characteristic) {
            // callbacks is used without a null check, so setGattCallbacks must be called before
            // data arrives.
            callbacks.onDataReceived(characteristic.getUuid(), characteristic.getValue());
        }

        @Override
        public void onCharacteristicRead(BluetoothGattCharacteristic characteristic) {
            callbacks.onDataReceived(characteristic.getUuid(), characteristic.getValue());
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            synchronized (ScaleBleManager.this) {
                // Any write completion frees the line, failed or not, and then the next queued
                // command goes out.
                writing = false;
            }
            next();
        }
    };

    @Override
    public BleManagerGattCallback getGattCallback() {
        return gattCallback;
    }
}
