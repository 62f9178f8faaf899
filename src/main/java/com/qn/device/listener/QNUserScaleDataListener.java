/*
 * Callback for a scale with user slots; it adds a single completion signal for registration.
 */
package com.qn.device.listener;

/** A scale with user slots: told when the user has been registered on it. */
public interface QNUserScaleDataListener extends QNScaleDataListener {
    void onRegisterUserComplete();
}
