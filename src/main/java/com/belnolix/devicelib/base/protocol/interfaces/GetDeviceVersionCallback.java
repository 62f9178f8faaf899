package com.belnolix.devicelib.base.protocol.interfaces;

/** Marks the layers that receive the device's transport version. */
public interface GetDeviceVersionCallback {
}
