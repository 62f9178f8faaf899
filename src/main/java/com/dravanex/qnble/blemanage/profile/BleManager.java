/*
 * Manages one Android GATT client connection and its setup sequence. connect opens the link with
 * the subclass's BleManagerGattCallback, which reports onDeviceConnected and starts service
 * discovery. After discovery it checks isRequiredServiceSupported, takes the list from initGatt
 * and writes each request's descriptor one at a time, reporting onDeviceReady once the list is
 * empty. The callback reads and writes the outer manager's connected, callbacks and initQueue
 * fields, so a manager and its callback work as one unit.
 */
package com.dravanex.qnble.blemanage.profile;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import java.util.LinkedList;
import java.util.UUID;

/**
 * One GATT connection to a device. On connect it discovers the services, asks the subclass's
 * callback whether the device is supported, runs the callback's initial requests one by one
 * (each waits for the previous one's answer) and then reports the device ready.
 */
public abstract class BleManager<E extends BleManagerCallbacks> {
    /** Client Characteristic Configuration descriptor, written to switch notifications on. */
    public static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public final Context context;
    /**
     * Receives connection events; it may be null, and every call from this class checks for that
     * first.
     */
    public E callbacks;
    /**
     * The one open client: connect replaces it, and close releases it and sets it to null, after
     * which reads and writes return false.
     */
    public BluetoothGatt bluetoothGatt;
    public boolean connected;
    /**
     * Pending setup requests. It is null before discovery and again once onDeviceReady has fired,
     * which is how onDescriptorWrite tells setup writes from later ones.
     */
    private LinkedList<Request> initQueue;

    public BleManager(Context context) {
        this.context = context;
    }

    public abstract BleManagerGattCallback getGattCallback();

    public void setGattCallbacks(E callbacks) {
        this.callbacks = callbacks;
    }

    /**
     * Closes any previous client first so only one GATT connection is held. autoConnect false asks
     * for a direct connection, and all events arrive on getGattCallback's object.
     */
    public void connect(BluetoothDevice device) {
        if (bluetoothGatt != null) {
            bluetoothGatt.close();
        }
        bluetoothGatt = device.connectGatt(context, false, getGattCallback());
    }

    public void disconnect() {
        if (bluetoothGatt != null) {
            bluetoothGatt.disconnect();
        }
    }

    public void close() {
        if (bluetoothGatt != null) {
            bluetoothGatt.close();
            bluetoothGatt = null;
        }
        connected = false;
    }

    public boolean writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        return bluetoothGatt != null && characteristic != null && bluetoothGatt.writeCharacteristic(characteristic);
    }

    public boolean readCharacteristic(BluetoothGattCharacteristic characteristic) {
        return bluetoothGatt != null && characteristic != null && bluetoothGatt.readCharacteristic(characteristic);
    }

    /** One initial request: switch notifications on for a characteristic. */
    public static class Request {
        public final BluetoothGattCharacteristic characteristic;
        public final byte[] descriptorValue;

        public Request(BluetoothGattCharacteristic characteristic, byte[] descriptorValue) {
            this.characteristic = characteristic;
            this.descriptorValue = descriptorValue;
        }

        public static Request newEnableNotificationsRequest(BluetoothGattCharacteristic characteristic) {
            return new Request(characteristic, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        }
    }

    /** The device-specific part: which services it needs, what to do first and what arrives. */
    public abstract class BleManagerGattCallback extends BluetoothGattCallback {

        /**
         * Called only after isRequiredServiceSupported succeeds, so it can use characteristics
         * found there; the returned Request items are consumed in order.
         */
        public abstract LinkedList initGatt();

        public abstract boolean isRequiredServiceSupported(BluetoothGatt gatt);

        public abstract void onDeviceDisconnected();

        public void onCharacteristicNotified(BluetoothGattCharacteristic characteristic) {
        }

        public void onCharacteristicIndicated(BluetoothGattCharacteristic characteristic) {
        }

        public void onCharacteristicRead(BluetoothGattCharacteristic characteristic) {
        }

        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // A connected state with a failing status matches neither branch and is ignored.
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                connected = true;
                if (callbacks != null) {
                    callbacks.onDeviceConnected();
                }
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                connected = false;
                // Subclass state is cleared first, then the client is closed, then the app is
                // told, so a callback that reconnects starts from a closed manager.
                onDeviceDisconnected();
                close();
                if (callbacks != null) {
                    callbacks.onDeviceDisconnected();
                }
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // A failed discovery is dropped silently: there is no ready or unsupported report, and
            // the link stays up.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                return;
            }
            if (!isRequiredServiceSupported(gatt)) {
                if (callbacks != null) {
                    callbacks.onDeviceNotSupported();
                }
                disconnect();
                return;
            }
            initQueue = initGatt();
            nextRequest(gatt);
        }

        /** Runs the next initial request, or reports the device ready when none is left. */
        private void nextRequest(BluetoothGatt gatt) {
            // Example with two requests: the first is polled here and its descriptor written, and
            // onDescriptorWrite calls back in for the second. The third call finds the queue empty
            // and reports ready.
            Request request = initQueue == null ? null : initQueue.poll();
            if (request == null) {
                initQueue = null;
                if (callbacks != null) {
                    callbacks.onDeviceReady();
                }
                return;
            }
            gatt.setCharacteristicNotification(request.characteristic, true);
            BluetoothGattDescriptor descriptor = request.characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
            if (descriptor == null) {
                // Local notification delivery was already switched on above. A characteristic
                // without a configuration descriptor is skipped, and so is a write that cannot
                // start, so one bad request never stalls setup.
                nextRequest(gatt);
                return;
            }
            descriptor.setValue(request.descriptorValue);
            if (!gatt.writeDescriptor(descriptor)) {
                nextRequest(gatt);
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            // Any status advances the queue, so a failed descriptor write still leads to
            // onDeviceReady.
            if (initQueue != null) {
                nextRequest(gatt);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
            byte[] value = descriptor == null ? null : descriptor.getValue();
            // Bit 0x02 of the configuration descriptor is the indication bit, and the value as
            // last set locally decides the hook. A request made with ENABLE_NOTIFICATION_VALUE
            // therefore routes to onCharacteristicNotified.
            if (value != null && value.length > 0 && (value[0] & 0x02) != 0) {
                onCharacteristicIndicated(characteristic);
            } else {
                onCharacteristicNotified(characteristic);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                onCharacteristicRead(characteristic);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // Unlike reads, the status is not checked here; the hook runs for failed writes too.
            onCharacteristicWrite(gatt, characteristic);
        }
    }
}
