/*
 * Shared state and helpers for protocol decoders. Subclasses parse packets and report progress
 * through updateState. They produce a computed measurement with buildScaleData and
 * processResistance, and wrap it for the callback with buildMeasuredBean.
 */
package com.dravanex.scale.decoder;

import android.os.Handler;
import android.os.Looper;

import com.dravanex.scale.decoder.ble.QNDecoderCallback;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleScaleData;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleMeasuredBean;

import java.util.Date;

/**
 * Base of the scale decoders: the scale and user measured, the measurement state (1 connected, 5
 * started, 6 weighing, 7 stable, 8 pending, 9 result sent) and the steps every protocol shares.
 */
public abstract class MeasureDecoder {
    public final BleScale bleScale;
    public final BleUser bleUser;
    public final QNDecoderCallback decoderCallback;
    /**
     * Bound to the main thread's looper, so work posted through it runs on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public int state = 1;
    public int firmwareVersion;
    public int hardwareVersion;

    public MeasureDecoder(BleScale bleScale, BleUser bleUser, QNDecoderCallback callback) {
        this.bleScale = bleScale;
        this.bleUser = bleUser;
        this.decoderCallback = callback;
    }

    /** Moves to the state and tells the callback, once per change. */
    public void updateState(int newState) {
        // Repeating the current state sends nothing, so decoders can call this on every packet.
        if (state == newState) {
            return;
        }
        state = newState;
        if (decoderCallback != null) {
            decoderCallback.onMeasureStateChange(newState);
        }
    }

    /** Weight in kg from the raw value: hundredths or tenths of a kg, as the scale announced. */
    public double decodeWeight(double weightScale, int raw) {
        // Example: raw 705 with weightScale 10 gives 70.5 kg, as does raw 7050 with weightScale
        // 100.
        return raw / weightScale;
    }

    /** A measurement of this scale with the two impedances (ohm); 0 means not measured. */
    public BleScaleData buildScaleData(double weight, Date measureTime, int resistance50, int resistance500, boolean hasMeasured) {
        BleScaleData scaleData = new BleScaleData();
        scaleData.setMac(bleScale.mac);
        scaleData.setWeight(weight);
        scaleData.setMeasureTime(measureTime);
        scaleData.setResistance50(resistance50);
        scaleData.setResistance500(resistance500);
        // Both copies start equal; processResistance later zeroes the resistance50 pair together.
        scaleData.setTrueResistance50(resistance50);
        scaleData.setTrueResistance500(resistance500);
        scaleData.setHasMeasured(hasMeasured);
        // The composition is computed here for the decoder's own bleUser.
        scaleData.calc(bleUser);
        return scaleData;
    }

    /**
     * Drops impedances out of the scale's range (0 or 60000 and above mean "no contact") and works
     * out the composition again from what is left.
     */
    public void processResistance(BleScaleData scaleData) {
        // Only the true resistance50 is tested: a value of 60000 or above, such as 65535, zeroes
        // both resistance50 fields before calc runs again.
        if (scaleData.getTrueResistance50() >= 60000) {
            scaleData.setTrueResistance50(0);
            scaleData.setResistance50(0);
        }
        scaleData.calc(bleUser);
    }

    public ScaleMeasuredBean buildMeasuredBean(BleScaleData scaleData, BleUser user) {
        ScaleMeasuredBean bean = new ScaleMeasuredBean();
        bean.scaleData = scaleData;
        bean.bleUser = user;
        // The firmware version is taken as it stands when the bean is built.
        bean.firmwareVersion = firmwareVersion;
        return bean;
    }
}
