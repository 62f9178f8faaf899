/*
 * Connects the app to a QN body scale and turns the scale's traffic into local broadcasts. The
 * base class gets the link from initializeManager. Once the device is ready, onDeviceReady builds
 * a QNDecoderImpl over the shared bleScale and bleUser, and onDataReceived passes it every
 * notification. The decoder answers through the QNDecoderCallback methods. Its commands go back to
 * the scale through writeCmd, while states and results leave as LocalBroadcastManager intents
 * built by intent(), all of which carry the scale's address. onDestroy ends this path by dropping
 * the decoder.
 */
package com.dravanex.scale.measure.ble;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravanex.qnble.blemanage.profile.BleManager;
import com.dravanex.qnble.blemanage.profile.BleProfileServiceManager;
import com.dravanex.scale.decoder.ble.QNDecoderCallback;
import com.dravanex.scale.decoder.ble.QNDecoderImpl;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleScaleData;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleMeasuredBean;

import java.util.List;
import java.util.UUID;

/**
 * The connection to a QN Bluetooth scale: the scale's notifications go through QNDecoderImpl, its
 * replies go back to the scale, and the measurement state and results are broadcast locally.
 */
public class ScaleBleServiceManager extends BleProfileServiceManager implements ScaleBleManager.Callback, QNDecoderCallback {
    public static final String BROADCAST_MEASURE_STATE = "com.dravanex.scale.constant.BROADCAST_MEASURE_STATE";
    public static final String BROADCAST_MEASURE_DATA = "com.dravanex.scale.constant.BROADCAST_MEASURE_DATA";
    public static final String EXTRA_MEASURE_STATE = "com.dravanex.scale.constant.EXTRA_MEASURE_STATE";
    public static final String EXTRA_WEIGHT = "com.dravanex.scale.constant.EXTRA_WEIGHT";

    /** The running instance, made on first use. */
    public static ScaleBleServiceManager instance;

    /**
     * Made lazily by initializeManager; while it is null, writeCmd drops every command.
     */
    public ScaleBleManager bleManager;
    /**
     * Exists from onDeviceReady until onDestroy; while it is null, notifications are discarded.
     */
    public QNDecoderImpl decoder;
    public BleScale bleScale = new BleScale();
    /**
     * The same object goes to each decoder made in onDeviceReady, so fill in the user before the
     * device is ready.
     */
    public BleUser bleUser = new BleUser();

    public ScaleBleServiceManager(Context context) {
        super(context);
    }

    @Override
    public BleManager initializeManager() {
        // Reuses the manager, so repeated calls return one instance.
        if (bleManager == null) {
            bleManager = new ScaleBleManager(context);
        }
        return bleManager;
    }

    @Override
    public void onDeviceReady() {
        super.onDeviceReady();
        // Without a device the address is null, and so is EXTRA_DEVICE_ADDRESS in every later
        // broadcast.
        bleScale.mac = device == null ? null : device.getAddress();
        // A fresh decoder is made for each ready device.
        decoder = new QNDecoderImpl(bleScale, bleUser, this);
    }

    @Override
    public void onDestroy() {
        // Cleared before the base teardown, so notifications that arrive meanwhile hit the null
        // check in onDataReceived and are dropped.
        decoder = null;
        super.onDestroy();
    }

    @Override
    public void onDataReceived(UUID uuid, byte[] data) {
        if (decoder != null) {
            decoder.onCharacteristicData(uuid, data);
        }
    }

    @Override
    public void writeCmd(UUID uuid, byte[] cmd) {
        // The UUID takes no part: every command goes through the one send of bleManager.
        if (bleManager != null) {
            bleManager.send(cmd);
        }
    }

    @Override
    public void sendCmd(UUID uuid, byte[] cmd) {
        writeCmd(uuid, cmd);
    }

    @Override
    public void writeProductionCmd(UUID uuid, byte[] cmd) {
        writeCmd(uuid, cmd);
    }

    @Override
    public void requestBattery() {
    }

    @Override
    public void onBatteryLevel(int level) {
    }

    @Override
    public void onSerialNumber(String serialNumber) {
    }

    @Override
    public void onMeasureStateChange(int state) {
        Intent intent = intent(BROADCAST_MEASURE_STATE);
        intent.putExtra(EXTRA_MEASURE_STATE, state);
        send(intent);
    }

    @Override
    public void onRealtimeWeight(double weight, double leftWeight) {
    }

    @Override
    public void onStableWeight(double weight) {
    }

    @Override
    public void onPendingResult(UUID uuid, ScaleMeasuredBean measuredBean) {
        // A pending result is broadcast at once, like a finished one, and its UUID is ignored.
        onMeasureResult(measuredBean);
    }

    @Override
    public void onMeasureResult(ScaleMeasuredBean measuredBean) {
        // Needs scaleData to be set; without it this line throws NullPointerException.
        BleScaleData data = measuredBean.scaleData;
        Intent intent = intent(BROADCAST_MEASURE_DATA);
        // Receivers read the weight from EXTRA_WEIGHT as a double, and the indicators below by
        // their plain keys.
        intent.putExtra(EXTRA_WEIGHT, data.getWeight());
        // The indicators under the names the SDK gives them in QNScaleData.
        intent.putExtra("bmi", data.getBmi());
        intent.putExtra("body fat rate", data.getBodyFatRate());
        intent.putExtra("lean body weight", data.getLeanBodyWeight());
        intent.putExtra("muscle mass", data.getMuscleMass());
        intent.putExtra("muscle rate", data.getMuscleRate());
        intent.putExtra("bone mass", data.getBoneMass());
        intent.putExtra("body water rate", data.getBodyWaterRate());
        intent.putExtra("visceral fat", data.getVisceralFat());
        intent.putExtra("bmr", data.getBmr());
        send(intent);
    }

    @Override
    public void onBmiResult(ScaleMeasuredBean measuredBean) {
        onMeasureResult(measuredBean);
    }

    @Override
    public void onStoredData(List<ScaleMeasuredBean> measuredBeans) {
        // Sends one broadcast per stored measurement, in list order; an empty list sends nothing.
        for (ScaleMeasuredBean bean : measuredBeans) {
            onMeasureResult(bean);
        }
    }

    @Override
    public void onMeasureFinished() {
    }

    @Override
    public void onCompleteReceived() {
    }

    @Override
    public void onScaleInfo(String mac, String modelId) {
    }

    @Override
    public void onHeartRateSupported(boolean supported) {
    }

    @Override
    public void onScaleVersion(int firmwareVersion, int hardwareVersion) {
    }

    @Override
    public void onVersionReply() {
    }

    @Override
    public void onSettingResult(int result) {
    }

    @Override
    public boolean isManualSync() {
        return false;
    }

    private Intent intent(String action) {
        Intent intent = new Intent(action);
        // Every broadcast carries the address that onDeviceReady set.
        intent.putExtra(EXTRA_DEVICE_ADDRESS, bleScale.mac);
        return intent;
    }

    private void send(Intent intent) {
        // Without a context nothing is broadcast.
        if (context != null) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }
}
