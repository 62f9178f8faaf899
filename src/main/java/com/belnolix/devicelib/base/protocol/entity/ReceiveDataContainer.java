package com.belnolix.devicelib.base.protocol.entity;

/** Bytes received from the device and not yet decoded. */
public class ReceiveDataContainer extends DataContainer {
}
