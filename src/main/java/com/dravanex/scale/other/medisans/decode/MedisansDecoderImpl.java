/*
 * Implements MedisansDecoder by keeping the callback given to its constructor in a public final
 * field for later use.
 */
package com.dravanex.scale.other.medisans.decode;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ConcurrentLinkedQueue;

public class MedisansDecoderImpl implements MedisansDecoder {
    public final MedisansDecoderCallback callback;

    public MedisansDecoderImpl(MedisansDecoderCallback medisansDecoderCallback) {
        new Handler(Looper.getMainLooper());
        new ConcurrentLinkedQueue<>();
        this.callback = medisansDecoderCallback;
    }
}
