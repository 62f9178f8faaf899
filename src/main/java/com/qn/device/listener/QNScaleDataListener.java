package com.qn.device.listener;

import com.qn.device.out.QNBleDevice;

/** Events of a connected scale. */
public interface QNScaleDataListener {
    /** The scale's state or measurement changed. */
    void onScaleEventChange(QNBleDevice device);

    /** The scale reported its serial number. */
    void onSnReceived(QNBleDevice device);
}
