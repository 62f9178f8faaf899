package com.qn.device.listener;

import com.qn.device.out.QNBleDevice;

/**
 * Events of a scale scan. The app's listener names three of its scan callbacks a, c and e, so they
 * are declared under those names.
 */
public interface QNBleDeviceDiscoveryListener {
    void onDeviceDiscover(QNBleDevice device);

    /** The scan started. */
    void a();

    void onStopScan();

    void c();

    void e();

    void onScanFail(int code);
}
