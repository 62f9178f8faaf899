/*
 * Handles scale callbacks routed by a type and a key, mostly by logging the parsed payloads. Type
 * 1003 confirms sync steps (time, user info, unit, assigned user). Type 1002 carries the parsed
 * device time, device info, user list, stable weight, fat data and history. Type 6 carries stable
 * data, a Float reading and history records. A non-empty user list makes it take the first user
 * and call startOperation. Each branch casts data to the type its key implies, so a mismatched
 * payload raises ClassCastException.
 */
package com.belnolix.devicelib.scale.api;

import com.belnolix.devicelib.base.api.Manager;
import com.belnolix.devicelib.base.protocol.entity.ScaleStableData;
import com.belnolix.devicelib.scale.protocol.entity.BHistoryDataInfo;
import com.belnolix.devicelib.scale.protocol.entity.BUserFatInfo;
import com.belnolix.devicelib.scale.protocol.entity.BUserInfo;
import com.belnolix.devicelib.scale.protocol.entity.ScaleInfo;
import com.belnolix.devicelib.scale.protocol.entity.Time;
import com.belnolix.devicelib.utils.LogUtils;

import java.util.List;

public class ScaleManager extends Manager {

    public ScaleManager() {
        throw null;
    }

    @Override
    public final void onDataReceived(int type, int key, Object data) {
        switch (type) {

            // Key 4 and any key not listed fall through to the break without logging.
            case 1003:
                switch (key) {
                    case 1:
                        LogUtils.info("ScaleManager", "API数据", "同步时间成功");
                        throw null;
                    case 2:
                        LogUtils.info("ScaleManager", "API数据", "同步用戶信息成功");
                        throw null;
                    case 3:
                        LogUtils.info("ScaleManager", "API数据", "同步单位成功");
                        throw null;
                    case 5:
                        LogUtils.info("ScaleManager", "API数据", "指定用戶信息成功");
                        throw null;
                }
                break;

            case 1002:
                switch (key) {
                    //设备时间
                    case 6:
                        // The payload must be an Integer; it is handed to the Time constructor.
                        Time time = new Time((Integer)data);
                        LogUtils.info("ScaleManager", "API数据", "设备时间" + time.toString() + "-------");
                        break;

                    //解析好的设备信息
                    case 4:
                        // The cast accepts null, but the log line calls data.toString(), so a null
                        // payload throws NullPointerException there.
                        ScaleInfo scaleInfo = (ScaleInfo) data;
                        LogUtils.info("ScaleManager", "API数据", "解析好的设备信息==" + data.toString() + "-------");
                        break;

                    //解析好的用户信息
                    case 5:
                        // The generic cast is unchecked; element types are only checked when
                        // user.get(0) is assigned to a BUserInfo.
                        List<BUserInfo> user = (List<BUserInfo>) data;
                        LogUtils.info("ScaleManager", "API数据", "解析好的用户信息==" + data.toString());
                        // Only a non-empty list goes on: its first entry is taken and
                        // startOperation is called.
                        if (user != null && user.size() > 0)
                        {
                            BUserInfo userInfo1 = user.get(0);
                            startOperation();
                            throw null;
                        }
                        break;
                    //解析好的稳定体重
                    case 2:
                        // A null Float passes the cast, and string concatenation prints it as
                        // "null".
                        LogUtils.info("ScaleManager", "API数据", "解析好的稳定体重==" + (Float) data);
                        break;
                    case 3:
                        BUserFatInfo userFatInfo = (BUserFatInfo) data;
                        LogUtils.info("ScaleManager", "API数据", "解析好的脂肪数据==" + data.toString());
                        break;
                    case 7:
                        BHistoryDataInfo historyDataInfo = (BHistoryDataInfo) data;
                        LogUtils.info("ScaleManager", "API数据", "解析好的历史数据==" + data.toString());
                        break;
                    default:
                        break;
                }
                break;

            case 6:
                switch (key) {
                    case 1://新协议秤上传稳定数据
                        // Concatenation goes through String.valueOf, so a null payload logs "null"
                        // here instead of throwing.
                        ScaleStableData scaleStableData = (ScaleStableData) data;
                        LogUtils.verbose("ScaleManager", "API数据", "新协议秤上传的稳定数据==" + scaleStableData);
                        break;
                    case 3:
                        // True only for a Float payload; null or any other type gives false.
                        boolean ZisLeave = data instanceof Float;
                        break;
                    case 2://新协议秤上传的历史数据
                        // A raw List is accepted with no element check; a null payload throws at
                        // the toString call.
                        List list1 = (List) data;
                        LogUtils.verbose("ScaleManager", "API数据", "新协议秤上传的历史数据==" + list1.toString());

                        break;
                }
                break;

        }
    }
}
