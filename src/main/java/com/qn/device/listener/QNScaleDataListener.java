package com.qn.device.listener;

import com.qn.device.out.QNBleDevice;
import com.qn.device.out.QNScaleData;

/**
 * Events of a connected scale. The app's listener names some of its callbacks g, m and d, so they
 * are declared under those names.
 */
public interface QNScaleDataListener {
    /** A measurement with its body indicators arrived. */
    void onGetScaleData(QNScaleData scaleData);

    /** The weight on the scale is still changing. */
    void onGetUnsteadyWeight(QNBleDevice device);

    /** The scale's state or measurement changed. */
    void onScaleEventChange(QNBleDevice device);

    /** The connection state of the scale changed. */
    void onScaleStateChange(QNBleDevice device);

    void g(QNBleDevice device);

    void m();

    void d();

    /** The scale reported its serial number; listeners that don't need it ignore it. */
    default void onSnReceived(QNBleDevice device) {
    }
}
