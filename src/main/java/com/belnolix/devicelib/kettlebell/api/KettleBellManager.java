/*
 * Handles kettlebell device callbacks routed by a type and a key, mostly by logging the payload.
 * For type 3, key 2 (the last sync UTC), it switches real-time upload on through command 1, key 4,
 * then works out the local zone offset and the current epoch time in seconds. Type 4, key 255
 * handles parsed history records, and type 5 unwraps an Integer. Each branch casts data to the
 * type its key implies, so a payload of another type raises ClassCastException.
 */
package com.belnolix.devicelib.kettlebell.api;

import com.belnolix.devicelib.FitBleKit;
import com.belnolix.devicelib.base.api.Manager;
import com.belnolix.devicelib.base.protocol.entity.Array;
import com.belnolix.devicelib.base.protocol.entity.NrtDataTypeModel;
import com.belnolix.devicelib.utils.LogUtils;

import java.util.Calendar;
import java.util.Locale;

public class KettleBellManager extends Manager {

    public KettleBellManager() {
        throw null;
    }

    @Override
    public final void onDataReceived(int type, int key, Object data) {
        switch (type) {

            // Type 3 carries device-info replies: key 1 is the supported types and key 2 is the
            // last sync time; other keys are ignored.
            case 3:
                switch (key) {
                    case 1:
                        LogUtils.info("KettleBellManager", "API数据", "手环上传支持类型==" + data.toString());
                        break;

                    case 2:
                        // The cast unboxes a Long, so data must be a non-null Long here; any other
                        // payload throws.
                        long UTC = (long) data;
                        LogUtils.info("KettleBellManager", "API数据", "手环上传上次同步UTC ==" + UTC);
                        LogUtils.debug("KettleBellManager", "连接", "可以往设备下发数据，，，上次同步UTC==" + UTC);
                        // Setting rtDataSetting to 1 and sending the switch as command 1, key 4
                        // turns on real-time upload as soon as the last sync time has arrived.
                        Array.UploadCtrlSwitch uploadCtrlSwitch = new Array.UploadCtrlSwitch();
                        uploadCtrlSwitch.rtDataSetting = 1;
                        sendCommand(1, 4, uploadCtrlSwitch);

                        // ZONE_OFFSET is the raw offset in milliseconds and excludes daylight
                        // saving; for UTC+8 the next line gives 28800000 / 1000 = 28800 seconds.
                        Calendar calendar = Calendar.getInstance(Locale.getDefault());
                        //当前时区信息(秒)
                        int timezone = calendar.get(Calendar.ZONE_OFFSET) / 1000;
                        //当前时间(UTC)
                        long curTime = calendar.getTimeInMillis() / 1000;
                        FitBleKit.getInstance();
                        throw null;

                    default:
                        break;
                }
                break;

            case 4:
                switch (key) {

                    case 255:
                        // The instanceof test lets a null or differently typed payload under key
                        // 255 fall through to the break.
                        if (data instanceof NrtDataTypeModel) {
                            NrtDataTypeModel entity = (NrtDataTypeModel) data;
                            LogUtils.info("KettleBellManager", "API数据", "解析好的历史数据  " + entity.toString());
                            throw null;
                        }
                        break;
                    default:
                        break;
                }
                break;

            case 5:
                // Only Integer payloads are unboxed; null and other types are skipped.
                if (data instanceof Integer) {
                    ((Integer) data).intValue();
                }
                break;

            default:
                break;
        }
    }
}
