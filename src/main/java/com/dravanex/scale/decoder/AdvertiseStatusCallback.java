/*
 * Two notifications for the start and the end of SDK advertising.
 */
package com.dravanex.scale.decoder;

/** Told when the SDK starts or stops advertising to a broadcast scale. */
public interface AdvertiseStatusCallback {
    void onAdvertiseStarted();

    void onAdvertiseStopped();
}
