/*
 * Holds first fist frames under a Long key until their partner frame arrives. Hashtable
 * synchronizes each single call.
 */
package cn.belnolix.hublink.protocol.result.fist;

import java.util.Hashtable;

/** Pairs the two BLE frames of one punch: first parts wait here by their sequence byte. */
public class FistDecode {
    public final Hashtable<Long, byte[]> pendingPackets = new Hashtable<>();
}
