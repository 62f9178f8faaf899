/*
 * A HubListener that only logs each hub callback at info level under one tag, with raw byte
 * payloads shown as hex strings. Only the heart rate and heartbeat callbacks are open. Every other
 * override is final, so a subclass can change those two and none of the rest.
 */
package velrato.android.virtuagym.presentation.screen.ant.model

import android.util.Log
import cn.belnolix.hublink.manager.entity.AccessType
import cn.belnolix.hublink.manager.impl.HubListener
import cn.belnolix.hublink.protocol.result.AntSetOverResult902
import cn.belnolix.hublink.protocol.result.AntSetResult902
import cn.belnolix.hublink.protocol.result.BikeResult902
import cn.belnolix.hublink.protocol.result.BleBroadcastResult902
import cn.belnolix.hublink.protocol.result.BleConnectedResult902
import cn.belnolix.hublink.protocol.result.BleDataResult902
import cn.belnolix.hublink.protocol.result.BleSetResultResult902
import cn.belnolix.hublink.protocol.result.CadenceResult902
import cn.belnolix.hublink.protocol.result.FecResult902
import cn.belnolix.hublink.protocol.result.HeartBeatResult902
import cn.belnolix.hublink.protocol.result.HeartRateResult902
import cn.belnolix.hublink.protocol.result.HubWorkReportResult902
import cn.belnolix.hublink.protocol.result.SkipResult902
import cn.belnolix.hublink.protocol.result.SpeedResult902
import cn.belnolix.hublink.protocol.result.ThirdAntResult902
import cn.belnolix.hublink.protocol.result.WifiSetResult902
import cn.belnolix.hublink.protocol.result.WifiSetResultResult902
import cn.belnolix.hublink.protocol.result.fist.RealTimeFistInfo
import cn.belnolix.hublink.utils.HexUtil

/**
 * Open so that subclasses can override onDecodeHeartRateResult and onDecodeHeartBeatResult, the
 * only two members not marked final.
 */
open class AntHrHubListener : HubListener {
    final override fun onConnectSuccess() {
        Log.i(TAG, "onConnectSuccess")
    }

    /**
     * sendOrReceive true is logged as a send error and false as a receive error. When data is
     * null, the let is skipped and the log shows "null".
     */
    final override fun onSendOrReceiveDataError(sendOrReceive: Boolean, e: Exception?, data: ByteArray?) {
        Log.i(TAG, "onSendOrReceiveDataError sendOrReceive: ${if (sendOrReceive) "send error" else "receive error"} " +
                "exception: ${e} data: ${data?.let { HexUtil.bytesToHexString(it) }}")
    }

    /**
     * Uses the same true-means-send mapping and the same null handling as the error callback
     * above.
     */
    final override fun onSendOrReceiveDataSuccess(sendOrReceive: Boolean, data: ByteArray?) {
        Log.i(TAG, "onSendOrReceiveDataSuccess sendOrReceive: ${if (sendOrReceive) "send success" else "receive success"} " +
                "data: ${data?.let { HexUtil.bytesToHexString(it) }}")
    }

    final override fun onDecodeThirdAntResult(thirdAntResult: ThirdAntResult902?) {
        Log.i(TAG, "onDecodeThirdAntResult: $thirdAntResult")
    }

    final override fun onDecodeCadenceResult(cadenceResult: CadenceResult902?) {
        Log.i(TAG, "onDecodeCadenceResult: $cadenceResult")
    }

    /**
     * A subclass override replaces this logging unless it calls super.
     */
    override fun onDecodeHeartRateResult(heartRateResult: HeartRateResult902?) {
        Log.i(TAG, "onDecodeHeartRateResult: $heartRateResult")
    }

    override fun onDecodeHeartBeatResult(heartBeatResult: HeartBeatResult902?) {
        // hubDataSource 0 marks ANT on, 1 marks BLE on and 2 marks both. For example, 2 logs true
        // for both, 1 logs false for ANT and true for BLE, and any other value logs false for
        // both. A null result prints "null" for both flags.
        Log.i(TAG, "onDecodeHeartBeatResult ant on: ${heartBeatResult?.let { it.hubDataSource == 0 || it.hubDataSource == 2 }} " +
                ": ble on: ${heartBeatResult?.let { it.hubDataSource == 1 || it.hubDataSource == 2 }} : heartBeatResult: ${heartBeatResult}")
    }

    final override fun onDecodeWifiSetResult(wifiSetResult: WifiSetResult902?) {
        Log.i(TAG, "onDecodeWifiSetResult wifiSetResult: $wifiSetResult")
    }

    final override fun onDecodeBleConnectedResult(bleConnectedResult: BleConnectedResult902?) {
        Log.i(TAG, "onDecodeBleConnectedResult: $bleConnectedResult")
    }

    /**
     * Connection failures are logged at info level like every other callback here, not as errors.
     */
    final override fun onConnectError(e: Exception?) {
        Log.i(TAG, "onConnectError exception: $e")
    }

    final override fun onDecodeAntSetOverResult(result: AntSetOverResult902?) {
        Log.i(TAG, "onDecodeAntSetOverResult: $result")
    }

    /**
     * Logs the access type, whether it succeeded and any exception, and "null" for whichever is
     * absent.
     */
    final override fun onAccessResult(accessType: AccessType?, success: Boolean, e: Exception?) {
        Log.i(TAG, "onAccessResult accessType: $accessType success: $success e: $e")
    }

    final override fun onDecodeSkipResult(result: SkipResult902?) {
        Log.i(TAG, "onDecodeSkipResult: $result")
    }

    final override fun onDecodeSpeedResult(speedResult: SpeedResult902?) {
        Log.i(TAG, "onDecodeSpeedResult: $speedResult")
    }

    final override fun onDecodeRealTimeFistDataResult(fistInfo: RealTimeFistInfo?) {
        Log.i(TAG, "onDecodeRealTimeFistDataResult: $fistInfo")
    }

    final override fun onDecodeBleBroadcastResult(bleBroadcastResult: BleBroadcastResult902?) {
        Log.i(TAG, "onDecodeBleBroadcastResult: $bleBroadcastResult")
    }

    final override fun onDecodeWifiSetResultResult(result: WifiSetResultResult902?) {
        Log.i(TAG, "onDecodeWifiSetResultResult: $result")
    }

    final override fun onDecodeBleDataResult(result: BleDataResult902?) {
        Log.i(TAG, "onDecodeBleDataResult: $result")
    }

    final override fun onDecodeBleSetResultResult(result: BleSetResultResult902?) {
        Log.i(TAG, "onDecodeBleSetResultResult: $result")
    }

    final override fun onDecodeBikeResult(bikeResult: BikeResult902?) {
        Log.i(TAG, "onDecodeBikeResult: $bikeResult")
    }

    /**
     * The log label uses "FEC" in capitals, unlike the method name, which matters when searching
     * logs.
     */
    final override fun onDecodeFecResult(fecResult: FecResult902?) {
        Log.i(TAG, "onDecodeFECResult: $fecResult")
    }

    final override fun onDecodeAntSetResult(result: AntSetResult902?) {
        Log.i(TAG, "onDecodeAntSetResult: $result")
    }

    final override fun onDecodeHubWorkReportResult(result: HubWorkReportResult902?) {
        Log.i(TAG, "onDecodeHubWorkReportResult: $result")
    }

    companion object {
        /**
         * Every Log.i call in the class uses this tag, so filtering on it shows all hub traffic
         * logged here.
         */
        const val TAG = "Ant Hub Listener"
    }
}
