/*
 * Contract for a BLE controller: connect, disconnect, and open the data channel that a DeviceUUID
 * describes.
 */
package com.belnolix.devicelib.base.control.interfaces;

import com.belnolix.devicelib.base.control.entity.DeviceUUID;

/** The BLE controller's operations. */
public interface ControllerOperation {
    /** Opens the data channel of the device's service and characteristics. */
    void openChannel(DeviceUUID uuid, boolean isPluginDevice);

    void connect();

    void disconnect();
}
