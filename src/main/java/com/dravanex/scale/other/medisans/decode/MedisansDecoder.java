package com.dravanex.scale.other.medisans.decode;

/** Decoder of a Medisans scale's packets. */
public interface MedisansDecoder {
}
