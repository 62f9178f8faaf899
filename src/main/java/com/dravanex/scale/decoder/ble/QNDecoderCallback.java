/*
 * The channel from a decoder back to its connection and app, covering outgoing packets, battery
 * and identity data, measurement states and results, and setting replies.
 */
package com.dravanex.scale.decoder.ble;

import com.dravanex.scale.model.ScaleMeasuredBean;

import java.util.List;
import java.util.UUID;

/** What the QN decoder tells its connection: packets to write and the measurement's progress. */
public interface QNDecoderCallback {
    /** Writes a packet to the scale now. */
    void writeCmd(UUID uuid, byte[] cmd);

    /** Queues a packet to the scale. */
    void sendCmd(UUID uuid, byte[] cmd);

    /** Writes a production-line packet. */
    void writeProductionCmd(UUID uuid, byte[] cmd);

    void requestBattery();

    void onBatteryLevel(int level);

    void onSerialNumber(String serialNumber);

    /**
     * Receives the codes set through MeasureDecoder.updateState, and only when the state changes.
     */
    void onMeasureStateChange(int state);

    void onRealtimeWeight(double weight, double leftWeight);

    void onStableWeight(double weight);

    /**
     * Unlike onMeasureResult, this carries the characteristic UUID along with the bean.
     */
    void onPendingResult(UUID uuid, ScaleMeasuredBean measuredBean);

    void onMeasureResult(ScaleMeasuredBean measuredBean);

    void onBmiResult(ScaleMeasuredBean measuredBean);

    void onStoredData(List<ScaleMeasuredBean> measuredBeans);

    void onMeasureFinished();

    void onCompleteReceived();

    void onScaleInfo(String mac, String modelId);

    void onHeartRateSupported(boolean supported);

    /**
     * Reports the versions as the scale gives them; MeasureDecoder keeps its own firmwareVersion
     * for beans.
     */
    void onScaleVersion(int firmwareVersion, int hardwareVersion);

    void onVersionReply();

    void onSettingResult(int result);

    /** True when the app starts the time sync itself (on the scale's 0x14 packet). */
    boolean isManualSync();
}
