/*
 * Adds callbacks a Wi-Fi scale needs on top of QNScaleDataListener, one for each kind of answer it
 * sends.
 */
package com.qn.device.listener;

/** A Wi-Fi (WSP) scale: registration, reset, location and serial number answers. */
public interface QNWspScaleDataListener extends QNScaleDataListener {
    void onWspRegisterUserComplete();

    void onWspResetResult();

    void onWspLocationResult();

    void onWspSnResult();
}
