package com.dravanex.scale.constant;

import java.util.UUID;

/** GATT UUIDs the scale SDK reads. */
public class BleConst {
    /** Battery Service's Battery Level characteristic (0x2A19). */
    public static final UUID UUID_BATTERY_LEVEL = UUID.fromString("00002a19-0000-1000-8000-00805f9b34fb");
}
