/*
 * Owns one device connection and turns its BleManager events into local broadcasts. connect stores
 * the device, builds a fresh manager through initializeManager, registers itself as that manager's
 * callbacks and then connects. Each callback updates connected and broadcasts a state code with
 * the device address.
 */
package com.dravanex.qnble.blemanage.profile;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Runs the connection to one device for the SDK: builds the device's BleManager, connects, and
 * broadcasts the connection state (the actions QNBleApi listens for) to the app.
 */
public abstract class BleProfileServiceManager implements BleManagerCallbacks {
    public static final String BROADCAST_CONNECTION_STATE = "com.dravanex.ble.BROADCAST_CONNECTION_STATE";
    public static final String DEVICE_READY = "com.dravanex.ble.DEVICE_READY";
    public static final String EXTRA_DEVICE_ADDRESS = "com.dravanex.ble.EXTRA_DEVICE_ADDRESS";
    public static final String EXTRA_CONNECTION_STATE = "com.dravanex.ble.EXTRA_CONNECTION_STATE";

    /**
     * Null with the no-argument constructor, in which case broadcast sends nothing.
     */
    public Context context;
    public BluetoothDevice device;
    public boolean connected;
    public BleManager manager;

    public BleProfileServiceManager() {
    }

    public BleProfileServiceManager(Context context) {
        this.context = context;
    }

    /** The manager for this kind of device. */
    public abstract BleManager initializeManager();

    public void onCreate() {
    }

    public void onDestroy() {
        if (manager != null) {
            manager.close();
        }
    }

    /** Connects to the device; the events come back through the callbacks below. */
    @SuppressWarnings("unchecked")
    public void connect(BluetoothDevice device) {
        this.device = device;
        onCreate();
        // A new manager is built on every connect call and replaces the one in the field.
        manager = initializeManager();
        // The callbacks are registered before connecting so no early event is missed.
        manager.setGattCallbacks(this);
        manager.connect(device);
    }

    /** Stops: disconnects a connected device and releases the connection. */
    public void U0() {
        // The disconnect request is skipped unless onDeviceConnected has fired; onDestroy then
        // closes the manager either way.
        if (manager != null && connected) {
            manager.disconnect();
        }
        onDestroy();
        connected = false;
        device = null;
    }

    @Override
    public void onDeviceConnected() {
        connected = true;
        // State codes are 1 connected, 2 ready (on its own DEVICE_READY action), 0 disconnected
        // and -1 unsupported.
        broadcast(BROADCAST_CONNECTION_STATE, 1);
    }

    @Override
    public void onDeviceReady() {
        broadcast(DEVICE_READY, 2);
    }

    @Override
    public void onDeviceDisconnected() {
        connected = false;
        broadcast(BROADCAST_CONNECTION_STATE, 0);
    }

    @Override
    public void onDeviceNotSupported() {
        broadcast(BROADCAST_CONNECTION_STATE, -1);
    }

    private void broadcast(String action, int state) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(action);
        // The address is read at send time from the stored device, and is null if none is set.
        intent.putExtra(EXTRA_DEVICE_ADDRESS, device == null ? null : device.getAddress());
        intent.putExtra(EXTRA_CONNECTION_STATE, state);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
