/*
 * Base class whose onDeviceEvent forwards every event unchanged to handleAppLayerCmd, which does
 * nothing unless overridden.
 */
package com.belnolix.devicelib.base.protocol;

/**
 * Base of a device's app-layer protocol: what the device sends arrives as an event with a command
 * id and a key, and is handed on as an app-layer command for the subclass to act on.
 */
public abstract class CommonProtocol {

    public void onDeviceEvent(int deviceEventType, int cmdId, Object data) {
        // The event type arrives as cmdid and the command id as key: same order, different names.
        handleAppLayerCmd(deviceEventType, cmdId, data);
    }

    public void handleAppLayerCmd(int cmdid, int key, Object data) {
    }
}
