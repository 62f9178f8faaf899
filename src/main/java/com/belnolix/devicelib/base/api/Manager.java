/*
 * Abstract base for device managers that owns a single Dispatcher, created in the constructor. It
 * forwards startOperation (as connect), disconnect and sendCommand (as dispatchData) to that
 * Dispatcher with their arguments unchanged. It also relays the phone Bluetooth check and on/off
 * callbacks to each listener in checkSystemBleCallbacks.
 */
package com.belnolix.devicelib.base.api;

import com.belnolix.devicelib.base.api.interfaces.ManageOperation;
import com.belnolix.devicelib.base.control.interfaces.CheckSystemBleCallback;
import com.belnolix.devicelib.base.control.interfaces.DeviceStateChangeCallback;
import com.belnolix.devicelib.base.dispatcher.Dispatcher;
import com.belnolix.devicelib.base.protocol.interfaces.GetDeviceVersionCallback;
import com.belnolix.devicelib.base.protocol.interfaces.ProtocolDataCallback;
import com.belnolix.devicelib.base.protocol.interfaces.ProtocolOperation;

import java.util.HashSet;

public abstract class Manager implements CheckSystemBleCallback, ManageOperation, DeviceStateChangeCallback,
        GetDeviceVersionCallback, ProtocolDataCallback, ProtocolOperation {
    /**
     * Being a HashSet, a listener added twice is notified once and notification order is
     * unspecified; null entries are skipped in both relays.
     */
    public final HashSet<CheckSystemBleCallback> checkSystemBleCallbacks = new HashSet<>();
    public final Dispatcher dispatcher;

    public Manager() {
        new HashSet<>();
        new HashSet<>();
        dispatcher = new Dispatcher();
    }

    @Override
    public final void disconnect() {
        dispatcher.disconnect();
    }

    @Override
    public final void startOperation() {
        dispatcher.connect();
    }

    @Override
    public final void onBleChecked() {
        // Iterates the live set, so a listener that adds or removes entries from inside its
        // callback triggers a ConcurrentModificationException.
        for (CheckSystemBleCallback callback : checkSystemBleCallbacks) {
            if (callback != null) callback.onBleChecked();
        }
    }

    @Override
    public final void onBleStateChanged(boolean opened) {
        for (CheckSystemBleCallback callback : checkSystemBleCallbacks) {
            if (callback != null) callback.onBleStateChanged(opened);
        }
    }

    public final void sendCommand(int cmdid, int key, Object object) {
        dispatcher.dispatchData(cmdid, key, object);
    }
}
