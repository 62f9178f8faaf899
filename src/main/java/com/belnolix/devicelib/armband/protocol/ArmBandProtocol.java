/*
 * Armband protocol layer over CommonProtocol that runs a start-up handshake and classifies
 * outgoing commands. A transport-layer version report (cmdid 5, key 1) makes syncDataInit query
 * the device's features (3,1) and then its last sync time (3,2), unless autoSyncInit is off. The
 * (3,1) reply stores supportEntity and sets setRecive. sendCommand reads both fields: while
 * setRecive is false, only handshake commands count as ready. Once supportEntity is set, reminder
 * and notification settings are checked against its remindSupport flags.
 */
package com.belnolix.devicelib.armband.protocol;

import android.util.Log;


import com.belnolix.devicelib.base.protocol.CommonProtocol;
import com.belnolix.devicelib.base.protocol.entity.DeviceSupportEntity;
import com.belnolix.devicelib.utils.LogUtils;

public class ArmBandProtocol extends CommonProtocol {
    // 设备支持类型
    public DeviceSupportEntity supportEntity = null;

    /**
     * False until the feature reply is handled, and never reset to false in this class; while it
     * is false, sendCommand treats every non-handshake command as not ready.
     */
    public boolean setRecive = false;
    // 自动完成同步初始化
    public boolean autoSyncInit = true;
    @Override
    public final void handleAppLayerCmd(int cmdid, int key, Object data) {
        super.handleAppLayerCmd(cmdid, key, data);
        switch (cmdid) {
            case 3:
                if (key == 1) {
                    // supportEntity is null before this reply, and sendCommand skips all feature
                    // checks while it is null. The cast needs a DeviceSupportEntity, or a
                    // ClassCastException is thrown; a null data still sets setRecive, so the
                    // checks stay skipped.
                    supportEntity = (DeviceSupportEntity) data;
                    setRecive = true;
                }
                break;
            case 5:
                if (key == 1) {
                    // Unboxing data as int means a null value throws NullPointerException and a
                    // non-Integer throws ClassCastException, before the sync below can run.
                    LogUtils.c("ArmBandProtocol", "数据交互过程", "设备上传传输层版本号==" + (int) data);
                    // 收到传输层版本号后自动同步
                    if (autoSyncInit) {
                        // With autoSyncInit false, nothing is requested here; the caller must call
                        // syncDataInit, or setRecive stays false unless it is set from outside.
                        syncDataInit();
                    }
                }
                break;
        }
    }

    // 自动同步支持的数据
    public final void syncDataInit() {
        LogUtils.b("ArmBandProtocol", "数据交互过程", "APP获取设备支持类型");
        // Feature types are requested before the last sync time; both (3,1) and (3,2) are on
        // sendCommand's handshake list, so they count as ready even before setRecive is true.
        sendCommand(3, 1, null);
        LogUtils.b("ArmBandProtocol", "数据交互过程", "APP获取上次同步是时间");
        LogUtils.b("ArmBandProtocol", "连接", "APP获取上次同步是时间");
        sendCommand(3, 2, null);
    }

    public final void sendCommand(int cmdid, int key, Object data) {
        LogUtils.a("ArmBandProtocol", "APP--->DEV:", "应用层:      cmdid==" + cmdid + "  Key==" + key);
        // isSync true here means the link is not ready, and it starts as !setRecive. Example:
        // before the feature reply, sendCommand(1, 2, x) keeps isSync true and ends with isSupport
        // false, while sendCommand(3, 1, null) clears it.
        boolean isSync = !setRecive;
        // Handshake commands exempt from the readiness gate: cmdid 1 keys 17 and 18, cmdid 3 keys
        // 1 and 2, and every key of cmdid 5.
        switch (cmdid) {
            case 1:
                if (key == 18) {isSync = false;}
                if (key == 17) {isSync = false;}
                break;
            case 3:
                if (key == 2) {isSync = false;}
                if (key == 1) {isSync = false;}
                break;
            case 5:
                isSync = false;
                break;
        }

        boolean isSupport = true;
        if (isSync) {
            LogUtils.a("ArmBandProtocol","数据传输","设备通信未准备就绪，无法下发数据");
            isSupport = false;
        } else {
            // A flag of 0 marks a feature unsupported; any key or cmdid not listed below has no
            // check and keeps isSupport true.
            if (supportEntity != null) {
                switch (cmdid) {
                    case 1:
                        // 设置功能是否支持
                        switch (key) {
                            case 2://闹钟通知提醒
                                int alarmRemind = supportEntity.remindSupport.alarmRemind;
                                if (alarmRemind == 0) {
                                    isSupport = false;
                                    Log.e("ArmBandProtocol", "设备不支持闹钟提醒，设置无效");
                                }
                                break;
                            case 3://喝水与久坐设置
                                // 喝水 与 久坐数据同时存在
                                int water = supportEntity.remindSupport.drinkWater;
                                int sit = supportEntity.remindSupport.longSeat;
                                // Rejected only when both flags are 0, so drinkWater 1 with
                                // longSeat 0 still counts as supported.
                                if (water == 0 && sit == 0) {
                                    isSupport = false;
                                    Log.e("ArmBandProtocol", "设备不支持喝水提醒和久坐，设置无效");
                                }
                                break;
                            case 5://闹钟信息展示
                                int alarmShow = supportEntity.remindSupport.alarmShow;
                                if (alarmShow == 0) {
                                    isSupport = false;
                                    Log.e("ArmBandProtocol", "设备不支持闹钟信息展示，设置无效");
                                }
                                break;
                            case 6://久坐提醒
                                int longSeat = supportEntity.remindSupport.longSeat;
                                if (longSeat == 0) {
                                    isSupport = false;
                                    Log.e("ArmBandProtocol", "设备不支持久坐提醒，设置无效");
                                }
                                break;
                            case 7://喝水提醒
                                int waterSeat = supportEntity.remindSupport.drinkWater;
                                if (waterSeat == 0) {
                                    isSupport = false;
                                    Log.e("ArmBandProtocol", "设备不支持喝水提醒，设置无效");
                                }
                                break;
                        }

                        break;
                    case 2:
                        switch (key) {
                            case 1://提醒消息通知
                                // （来电提醒 + 来有信息提醒）同时存在
                                int call = supportEntity.remindSupport.telephone;
                                int msg = supportEntity.remindSupport.callMsgShow;
                                // Same rule as the water and sit pair: either telephone or
                                // callMsgShow being non-zero is enough.
                                if (call == 0 && msg == 0) {
                                    isSupport = false;
                                    Log.e("ArmBandProtocol", "设备不支持电话或来电提醒，下发无效");
                                }
                                break;
                            case 2://Android消息显示
                                int androidMsg = supportEntity.remindSupport.messageRemind;
                                if (androidMsg == 0) {
                                    isSupport = false;
                                    Log.e("ArmBandProtocol", "设备不支持Android消息显示，下发无效");
                                }
                                break;
                        }
                        break;
                }
            }

            if (!isSupport) {
                LogUtils.a("ArmBandProtocol", "数据传输", "设备不支持");
            }
        }

        if (isSupport) {
            throw new NullPointerException();
        }
    }
}
