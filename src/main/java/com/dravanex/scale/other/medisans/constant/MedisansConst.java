/*
 * Gives the UUID to look for when finding the Medisans scale's GATT service.
 */
package com.dravanex.scale.other.medisans.constant;

import java.util.UUID;

/** GATT service of the Medisans scales (16-bit 0x8A00 on the Bluetooth base UUID). */
public class MedisansConst {
    public static final UUID SERVICE_UUID = UUID.fromString("00008a00-0000-1000-8000-00805f9b34fb");
}
