/*
 * Adds a readiness and capability gate to the common protocol's outgoing commands. When the device
 * reports its transport-layer version (event 5, cmd 1), it queries the supported types and the
 * last sync time if syncUTCReceived is set. The support reply (event 3, cmd 1) is stored in
 * dsEntity and sets isReceivedSupport. sendCommand drops most commands until that flag is set,
 * letting only handshake commands through. It then checks dsEntity's reminder flags for reminder
 * commands and logs and drops those the device reports as unsupported. The version event must
 * therefore come first, and the support reply must come before general commands.
 */
package com.belnolix.devicelib.kettlebell.protocol;

import android.util.Log;


import com.belnolix.devicelib.base.protocol.CommonProtocol;
import com.belnolix.devicelib.base.protocol.entity.DeviceSupportEntity;
import com.belnolix.devicelib.utils.LogUtils;

public class KettleBellProtocol extends CommonProtocol {
    private static final String TAG = "KettleBellProtocol";
    //设备支持的交互信息
    public DeviceSupportEntity dsEntity = null;
    //是否获取到支持类型
    public boolean isReceivedSupport = false;
    /***开放开关****/
    public boolean syncUTCReceived = true;




    @Override
    public final void onDeviceEvent(final int deviceEventType, int cmdId, Object data1) {
        // The base protocol handles every event before the local switch updates the support state.
        super.onDeviceEvent(deviceEventType, cmdId, data1);
        switch (deviceEventType) {

            //设备传输层版本号
            case 5:
                // Only cmd 1 matters under this event; the (int) cast needs a non-null Integer
                // payload.
                if (cmdId == 1) {
                    LogUtils.verbose(TAG, "数据交互过程", "设备上传传输层版本号==" + (int) data1);
                    //发送获取支持类型
                    if (syncUTCReceived)
                        requestDeviceInfo();
                }
                break;

            //设备支持类型
            case 3:
                if (cmdId == 1) {
                    // A null payload still sets isReceivedSupport and leaves dsEntity null, so
                    // every later capability check is skipped.
                    dsEntity = (DeviceSupportEntity) data1;
                    isReceivedSupport = true;
                }
                break;
        }
    }


    /**
     * Sends two queries in order: cmd 3 key 1 for the supported types, then cmd 3 key 2 for the
     * last sync time. Both are exempt from the readiness gate in sendCommand, so they go out
     * before isReceivedSupport is true.
     */
    public final void requestDeviceInfo() {
        LogUtils.info(TAG, "数据交互过程", "APP获取设备支持类型");
        sendCommand(3, 1, null);

        LogUtils.info(TAG, "数据交互过程", "APP获取上次同步是时间");
        LogUtils.info(TAG, "连接", "APP获取上次同步是时间");
        sendCommand(3, 2, null);
    }

    /**
     * Checks the command in two stages: first readiness (has the support reply arrived?), then
     * whether the stored capabilities allow this command. A command that fails either stage is
     * only logged and never reaches the device.
     */
    public final void sendCommand(int cmdId, int key, Object data) {
        LogUtils.debug(TAG, "APP--->DEV:", "应用层:      cmdid==" + cmdId + "  Key==" + key);

        //参数层还没获取到设备信息
        boolean isParamError = !isReceivedSupport;
        // Starts as supported; only the dsEntity checks below can clear it.
        boolean isSupport = true;
        // Exempt from the readiness gate are cmd 1 keys 17 and 18, cmd 3 keys 1 and 2, and every
        // cmd 5 key. For example, cmd 1 key 4 sent before the support reply keeps isParamError
        // true and is dropped.
        switch (cmdId) {
            case 1:
                switch (key) {
                    case 18:
                        isParamError = false;
                        break;

                    case 17:
                        isParamError = false;
                        break;
                }
                break;

            case 3:
                switch (key) {
                    case 2:
                        isParamError = false;
                        break;
                    case 1:
                        isParamError = false;
                        break;
                }
                break;

            case 5:
                isParamError = false;
                break;
        }
        //参数检查结果：
        //true:表示参数错误
        //false:表示参数正确
        if (isParamError) {
            LogUtils.debug(TAG, "数据传输", "设备通信未准备就绪，无法下发数据");
            return;
        }

        // When dsEntity is null, no capability check runs and the command counts as supported.
        if (dsEntity != null) {
            switch (cmdId) {
                case 2:
                    switch (key) {

                        case 1:
                            // Call reminders are rejected only when both callMsgShow and telephone
                            // are 0; either flag alone allows them.
                            if (dsEntity.remindSupport.callMsgShow == 0 && dsEntity.remindSupport.telephone == 0) {
                                Log.e(TAG, "设备不支持电话或来电提醒，下发无效");
                                isSupport = false;
                            }
                            break;

                        case 2:
                            if (dsEntity.remindSupport.messageRemind == 0) {
                                Log.e(TAG, "设备不支持Android消息显示，下发无效");
                                isSupport = false;
                            }
                            break;
                    }
                    break;

                // Each cmd 1 key below is tied to one or two remindSupport flags, and a value of 0
                // marks the feature as unsupported; keys not listed pass.
                case 1:
                    switch (key) {

                        case 6:
                            if (dsEntity.remindSupport.longSeat == 0) {
                                Log.e(TAG, "设备不支持久坐提醒，设置无效");
                                isSupport = false;
                            }
                            break;

                        case 2:
                            if (dsEntity.remindSupport.alarmRemind == 0) {
                                Log.e(TAG, "设备不支持闹钟提醒，设置无效");
                                isSupport = false;
                            }
                            break;

                        case 7:
                            if (dsEntity.remindSupport.drinkWater == 0) {
                                Log.e(TAG, "设备不支持喝水提醒，设置无效");
                                isSupport = false;
                            }
                            break;

                        case 3:
                            // Key 3 is rejected only when neither drinking-water nor long-sitting
                            // reminders are supported.
                            if (dsEntity.remindSupport.drinkWater == 0 && dsEntity.remindSupport.longSeat == 0) {
                                Log.e(TAG, "设备不支持喝水提醒和久坐，设置无效");
                                isSupport = false;
                            }
                            break;

                        case 5:
                            if (dsEntity.remindSupport.messageShow == 0) {
                                Log.e(TAG, "设备不支持闹钟信息展示，设置无效");
                                isSupport = false;
                            }
                            break;
                    }
                    break;

            }
        }

        // Unsupported commands are logged and dropped, not sent.
        if (!isSupport) {
            LogUtils.debug(TAG, "数据传输", "设备不支持");
        } else {
            throw null;
        }

    }

}
