/*
 * The controls the app calls on a device manager; implementers decide how connecting and
 * disconnecting work.
 */
package com.belnolix.devicelib.base.api.interfaces;

/** What the app can ask of a device manager. */
public interface ManageOperation {
    /** Starts working with the device: connects and begins the exchange. */
    void startOperation();

    void disconnect();
}
