/*
 * Callback pair implemented by both Manager and Dispatcher; Manager relays both calls to the
 * listeners in its set.
 */
package com.belnolix.devicelib.base.control.interfaces;

public interface CheckSystemBleCallback {

    /**
     * 已经检验过手机蓝牙
     */
    void onBleChecked();

    /**
     * 手机蓝牙状态改变
     */
    void onBleStateChanged(boolean isOpened);
}
