package com.belnolix.devicelib.base.protocol.entity;

/** Bytes of one command waiting to be written to the device. */
public class SendDataContainer extends DataContainer {
}
