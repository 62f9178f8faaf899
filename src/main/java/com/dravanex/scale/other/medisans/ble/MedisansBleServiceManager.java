/*
 * Ties a MedisansBleManager to a MedisansDecoderImpl for one device connection. onCreate builds
 * the decoder, initializeManager builds or reuses the BLE manager, onDeviceReady reads
 * characteristic 8a20, and sendData queues writes to 8a81. onDestroy clears the decoder and device
 * and disconnects if connected.
 */
package com.dravanex.scale.other.medisans.ble;

import android.bluetooth.BluetoothGattCharacteristic;

import com.dravanex.qnble.blemanage.profile.BleManager;
import com.dravanex.qnble.blemanage.profile.BleProfileServiceManager;
import com.dravanex.qnble.utils.QNLogUtils;
import com.dravanex.scale.model.BleCmd;
import com.dravanex.scale.other.medisans.decode.MedisansDecoderCallback;
import com.dravanex.scale.other.medisans.decode.MedisansDecoderImpl;

public class MedisansBleServiceManager extends BleProfileServiceManager implements MedisansBleManager.BleManagerCallback, MedisansDecoderCallback {
    public MedisansBleManager bleManager;
    public MedisansDecoderImpl decoder;

    @Override
    public final void onDestroy() {
        // Cleared first, so data arriving during teardown stops at the null check in
        // onDataReceived.
        decoder = null;
        if (bleManager != null && connected) {
            bleManager.disconnect();
        }
        connected = false;
        device = null;
        QNLogUtils.log("MedisansBleServiceManager", "连接服务onDestroy");
        super.onDestroy();
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        decoder = new MedisansDecoderImpl(this);
    }

    @Override
    public final BleManager initializeManager() {
        // Created once and reused on later calls.
        if (bleManager == null) {
            bleManager = new MedisansBleManager(context);
        }
        return bleManager;
    }

    @Override
    public final void onDeviceReady() {
        super.onDeviceReady();
        QNLogUtils.log("MedisansBleServiceManager", "读取8A20");
        // Null when service discovery did not find the characteristic, or after a disconnect has
        // cleared it.
        if (bleManager.characteristic8a20 == null) {
            QNLogUtils.log("MedisansBleManager", "read8A20为null");
            return;
        }
        bleManager.readCharacteristic(bleManager.characteristic8a20);
    }

    @Override
    public final void onDataReceived(BluetoothGattCharacteristic characteristic) {
        // Returns early when the decoder is null, which is the case before onCreate and after
        // onDestroy.
        if (decoder == null) {
            QNLogUtils.log("MedisansBleServiceManager", "mDecoder为空");
            return;
        }
        QNLogUtils.log("MedisansBleServiceManager", "mScale");
    }

    @Override
    public final void sendData(byte[] b) {
        QNLogUtils.log("发送 " + QNLogUtils.bytesToHexString(b));
        if (bleManager.characteristic8a81 != null) {
            BleCmd cmd = new BleCmd();
            cmd.characteristic = bleManager.characteristic8a81;
            cmd.data = b;
            // The command joins the queue first; sendNextCommand sends it now only if no other
            // write is in flight, otherwise onCharacteristicWrite sends it later.
            bleManager.commandQueue.add(cmd);
            bleManager.sendNextCommand();

        } else {
            QNLogUtils.log("MedisansBleManager", "writeBleData发送命令时ropeWrite为null");
        }

    }


}
