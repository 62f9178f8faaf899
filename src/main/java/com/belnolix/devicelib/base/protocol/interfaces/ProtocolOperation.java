package com.belnolix.devicelib.base.protocol.interfaces;

/** Marks the layers that accept app-layer commands for the device. */
public interface ProtocolOperation {
}
