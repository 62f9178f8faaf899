/*
 * Callback with one method that delivers a result as a String.
 */
package com.qn.device.listener;

public interface QNResultCallback {
    void onResult(String result);
}
