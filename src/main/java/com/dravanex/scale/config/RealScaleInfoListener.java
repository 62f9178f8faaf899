/*
 * Callback type for a scale's MAC and model id; implementers override only what they need.
 */
package com.dravanex.scale.config;

/** Told when a scale's real model info has been fetched; every method has a no-op default. */
public interface RealScaleInfoListener {
    default void onRealScaleInfo(String mac, String modeId) {
    }
}
