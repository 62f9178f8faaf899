package cn.belnolix.hublink.manager.entity;

/** The kinds of setting requests sent to a hub. */
public enum AccessType {
    SetNetworkMode,
    SetAntParameter,
    SetBleParameter,
    SendBleDeviceListToHub,
    SetHubToScanOrConnectMode,
    UnbindDev
}
