/*
 * Is how a Medisans decoder hands bytes to whatever owns the connection.
 */
package com.dravanex.scale.other.medisans.decode;

/** What a Medisans decoder needs from its connection: a way to send bytes to the scale. */
public interface MedisansDecoderCallback {
    void sendData(byte[] data);
}
