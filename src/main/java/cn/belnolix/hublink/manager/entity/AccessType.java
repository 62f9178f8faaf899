package cn.belnolix.hublink.manager.entity;

/** The kinds of setting requests sent to a hub. */
public enum AccessType {
    SetNetworkMode,
    SetAntParameter,
    SetBleParameter,
    SendBleDeviceListToHub,
    SetHubToScanOrConnectMode,
    UnbindDev,
    /** Switches the hub's radio to ANT+. */
    SwitchAntOfHub,
    /** Switches the hub's radio to BLE. */
    SwitchBleOfHub
}
