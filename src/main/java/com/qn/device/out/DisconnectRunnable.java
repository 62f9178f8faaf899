/*
 * Runs after a disconnect. It clears the api's connected device, sets the shared static status to
 * OK and, when a callback was given, passes it that status's message.
 */
package com.qn.device.out;

import com.qn.device.constant.CheckStatus;
import com.qn.device.listener.QNResultCallback;

/** Finishes a disconnect: forgets the connected device and reports OK to the caller. */
public class DisconnectRunnable implements Runnable {
    public final QNBleApi api;
    public final QNResultCallback callback;

    public DisconnectRunnable(QNBleApi api, QNResultCallback callback) {
        this.api = api;
        this.callback = callback;
    }

    @Override
    public void run() {
        api.connectedDevice = null;
        // lastStatus is static, so this resets the status seen through every QNBleApi, not only
        // this api.
        QNBleApi.lastStatus = CheckStatus.OK;
        if (callback != null) {
            callback.onResult(QNBleApi.lastStatus.getMsg());
        }
    }
}
