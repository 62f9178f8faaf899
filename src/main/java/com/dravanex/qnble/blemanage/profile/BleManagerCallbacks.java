/*
 * Events a BleManager sends to its owner: link up, setup done, link down, or required service
 * missing.
 */
package com.dravanex.qnble.blemanage.profile;

/** Connection events of a BleManager. */
public interface BleManagerCallbacks {
    void onDeviceConnected();

    /** The services were found and the initial requests (notifications) are done. */
    void onDeviceReady();

    void onDeviceDisconnected();

    /** The device lacks the service the manager needs. */
    void onDeviceNotSupported();
}
