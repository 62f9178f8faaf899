/*
 * Mutable holder of three UUIDs. Each is null until set, and toString prints null for unset ones.
 */
package com.belnolix.devicelib.base.control.entity;

import java.util.UUID;

/** The service and characteristics a device talks over. */
public class DeviceUUID {
    public UUID service;
    public UUID write;
    public UUID notify;

    @Override
    public String toString() {
        return "DeviceUUID{service=" + service + ", write=" + write + ", notify=" + notify + "}";
    }
}
