/*
 * Implements AdvertiseStatusCallback for this package; each of its two handlers throws a
 * NullPointerException, through throw null, when called.
 */
package com.qn.device.out;

import com.dravanex.scale.decoder.AdvertiseStatusCallback;

class AdvertiseStatusAdapter implements AdvertiseStatusCallback {
    @Override
    public final void onAdvertiseStopped() {
        throw null;
    }

    @Override
    public final void onAdvertiseStarted() {
        throw null;
    }
}
