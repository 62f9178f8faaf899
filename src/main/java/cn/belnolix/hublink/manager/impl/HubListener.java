package cn.belnolix.hublink.manager.impl;

import cn.belnolix.hublink.manager.entity.AccessType;
import cn.belnolix.hublink.protocol.result.AntSetOverResult902;
import cn.belnolix.hublink.protocol.result.AntSetResult902;
import cn.belnolix.hublink.protocol.result.BikeResult902;
import cn.belnolix.hublink.protocol.result.BleBroadcastResult902;
import cn.belnolix.hublink.protocol.result.BleConnectedResult902;
import cn.belnolix.hublink.protocol.result.BleDataResult902;
import cn.belnolix.hublink.protocol.result.BleSetResultResult902;
import cn.belnolix.hublink.protocol.result.CadenceResult902;
import cn.belnolix.hublink.protocol.result.FecResult902;
import cn.belnolix.hublink.protocol.result.HeartBeatResult902;
import cn.belnolix.hublink.protocol.result.HeartRateResult902;
import cn.belnolix.hublink.protocol.result.HubWorkReportResult902;
import cn.belnolix.hublink.protocol.result.SkipResult902;
import cn.belnolix.hublink.protocol.result.SpeedResult902;
import cn.belnolix.hublink.protocol.result.ThirdAntResult902;
import cn.belnolix.hublink.protocol.result.WifiSetResult902;
import cn.belnolix.hublink.protocol.result.WifiSetResultResult902;
import cn.belnolix.hublink.protocol.result.fist.RealTimeFistInfo;

/** What the hub manager reports: connection state, raw traffic, each decoded result, access results. */
public interface HubListener {
    void onConnectSuccess();

    void onConnectError(Exception e);

    void onSendOrReceiveDataError(boolean sendOrReceive, Exception e, byte[] data);

    void onSendOrReceiveDataSuccess(boolean sendOrReceive, byte[] data);

    void onAccessResult(AccessType accessType, boolean success, Exception e);

    void onDecodeHeartRateResult(HeartRateResult902 heartRateResult);

    void onDecodeHeartBeatResult(HeartBeatResult902 heartBeatResult);

    void onDecodeThirdAntResult(ThirdAntResult902 thirdAntResult);

    void onDecodeCadenceResult(CadenceResult902 cadenceResult);

    void onDecodeSpeedResult(SpeedResult902 speedResult);

    void onDecodeBikeResult(BikeResult902 bikeResult);

    void onDecodeFecResult(FecResult902 fecResult);

    void onDecodeSkipResult(SkipResult902 result);

    void onDecodeRealTimeFistDataResult(RealTimeFistInfo fistInfo);

    void onDecodeWifiSetResult(WifiSetResult902 wifiSetResult);

    void onDecodeWifiSetResultResult(WifiSetResultResult902 result);

    void onDecodeBleConnectedResult(BleConnectedResult902 bleConnectedResult);

    void onDecodeBleBroadcastResult(BleBroadcastResult902 bleBroadcastResult);

    void onDecodeBleDataResult(BleDataResult902 result);

    void onDecodeBleSetResultResult(BleSetResultResult902 result);

    void onDecodeAntSetResult(AntSetResult902 result);

    void onDecodeAntSetOverResult(AntSetOverResult902 result);

    void onDecodeHubWorkReportResult(HubWorkReportResult902 result);
}
