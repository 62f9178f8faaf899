package com.belnolix.devicelib.base.control.interfaces;

/** Marks the layers that follow the device's connection state. */
public interface DeviceStateChangeCallback {
}
