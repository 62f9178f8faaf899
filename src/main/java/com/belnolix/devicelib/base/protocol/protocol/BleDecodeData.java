/*
 * Decodes frames received from a BLE device: a list of signed bytes becomes unsigned ints, and the
 * frame is then walked as a series of key/length/value entries. The first byte picks the frame
 * type. Live steps, control commands, device capabilities, last-sync time, version, scale readings
 * and hub data go straight to realtimeDecoder's parseCallback. History frames (types 4 and 7)
 * append records to nrtDecoder's dataModel until an end entry (key 255) hands the whole model to
 * nrtDecoder's callback; file data chunks are the exception and are passed on at once. The
 * capability entry writes the static Array.deviceSupport, whose saveDataField bits later decide
 * which history keys are decoded, so it must be parsed before history arrives. parseBytes is the
 * entry point; it can run on a new thread, and afterwards it clears the input list and calls
 * parseCallback.onParseReset.
 */
package com.belnolix.devicelib.base.protocol.protocol;

import com.belnolix.devicelib.base.protocol.applayer.AppLayerGroupData;
import com.belnolix.devicelib.base.protocol.entity.Array;
import com.belnolix.devicelib.base.protocol.entity.DaysTotal;
import com.belnolix.devicelib.base.protocol.entity.DeviceSupportEntity;
import com.belnolix.devicelib.base.protocol.entity.FileInfo;
import com.belnolix.devicelib.base.protocol.entity.HeartRateData;
import com.belnolix.devicelib.base.protocol.entity.NrtDataTypeModel;
import com.belnolix.devicelib.base.protocol.entity.PureStepHistoryData;
import com.belnolix.devicelib.base.protocol.entity.ScaleStableData;
import com.belnolix.devicelib.base.protocol.entity.SleepData;
import com.belnolix.devicelib.base.protocol.entity.SportTypeCntEntity;
import com.belnolix.devicelib.base.protocol.entity.StepData;
import com.belnolix.devicelib.base.protocol.interfaces.ClearHistoryDataCallback;
import com.belnolix.devicelib.utils.HexUtil;
import com.belnolix.devicelib.utils.LogUtils;
import com.belnolix.devicelib.utils.TimeUtils;
import com.belnolix.devicelib.utils.Utils;


import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Holds one real-time decoder and one history decoder. Their state lives across calls, so history
 * records from several frames collect in the same model until an end entry arrives.
 */
public class BleDecodeData implements ClearHistoryDataCallback {
    /**
     * Supplies the reusable result objects (rtData, rtStepFrequencyData) and the parseCallback
     * used for frame types 1, 2, 3, 5 and 6; type 8 is handed to its decodeHubData method. Its
     * parseCallback must be set before frames arrive, because it is called without a null check.
     */
    public BleDecodeRtData realtimeDecoder;// 实时数据解析
    /**
     * Supplies dataModel, whose lists grow with each history entry, and callback, which receives
     * that model on an end entry and file bytes on type 7 key 2. That callback is also called
     * without a null check.
     */
    public BleDecodeNrtData nrtDecoder;// 历史数据解析
    /**
     * Used only by parseBytes to signal onParseReset after each parse. It stays null until a
     * caller assigns it, and parseBytes checks for null before using it.
     */
    public AppLayerGroupData.ParseRecieveDataCallback parseCallback;

    /**
     * Leaves parseCallback null and does not wire any callback into the two decoders, so callers
     * must set those before calling parseBytes.
     */
    public BleDecodeData() {
        realtimeDecoder = null;
        nrtDecoder = null;
        parseCallback = null;

        realtimeDecoder = new BleDecodeRtData();
        nrtDecoder = new BleDecodeNrtData();
    }

    /**
     * Turns the first length elements of byteList into values 0..255. The list must hold at least
     * length elements, each a Byte, or get/cast will throw. For length 0 the list is never
     * touched, so even a null list gives an empty array.
     */
    public static int[] bytesToUnsignedInts(int length, List byteList) {
        int[] recvOri = new int[length];
        for (int i = 0; i < length; i++) {
            // Unboxes the Byte and keeps its signed value, so 0xFF first reads as -1. The next
            // line adds 256 to negatives: -1 becomes 255 and -128 becomes 128.
            recvOri[i] = (int) (byte) (int) (Byte) byteList.get(i);
            if (recvOri[i] < 0)
                recvOri[i] = recvOri[i] + 256;
        }
        StringBuffer log234 = new StringBuffer();
        for (int j = 0; j < length; j++)
            log234.append(recvOri[j] + " ");
        return recvOri;
    }

    /**
     * Frame layout is [type, flags, entries...]. Each entry is [key, one byte not read here,
     * length, length value bytes]. The method has no return value; every result goes out through
     * the decoders' callbacks or into nrtDecoder.dataModel.
     */
    public final void parseFrame(int[] data) {
        if (data.length < 2)
            LogUtils.debug("BleDecodeData", "解析接收数据", "无数据");
        else {
            // frameType selects the switch below, and data[k] selects the sub-key inside each
            // entry.
            int frameType = data[0];
            int frameLength = data.length;
            int frameFlags = data[1];
            // Only frames whose flag byte has 1 in its high nibble (0x10..0x1F) are decoded; any
            // other value falls through and nothing is reported.
            if ((frameFlags & 0xF0) == 16) {
                BleDecodeRtData rtDecoder = this.realtimeDecoder;
                if ((frameFlags & 8) == 24) {
                    int tmpLen;
                    for (int k = 2; k < frameLength; k = tmpLen + 2 + 1 + k) {
                        if (k + 2 >= frameLength) {
                            break;
                        }
                        tmpLen = data[k + 2];
                    }
                } else {
                    int tmpLen;
                    // Entry walk: k starts at the first entry, and each step adds 3 header bytes
                    // plus tmpLen. Example: an entry at k=2 with tmpLen 9 holds values at indexes
                    // 5..13, so the next entry starts at k=14.
                    for (int k = 2; k < frameLength; k = tmpLen + 2 + 1 + k) {
                        // Stops when fewer than three header bytes remain, so data[k + 2] is never
                        // read past the end.
                        if (k + 2 >= frameLength) {
                            break;
                        }
                        tmpLen = data[k + 2];
                        // Stops when the stated length runs past the frame. A truncated last entry
                        // is dropped whole, and entries before it have already been reported.
                        if (k + 3 + tmpLen > frameLength) {
                            break;
                        }
                        switch (frameType) {
                            case 1: {
                                int tmpType = data[k];
                                if (tmpType == 1) {
                                    if (tmpLen == 9) {
                                        // Three bytes, high byte first: 00 01 2C gives 300 steps.
                                        // Distance on the next line uses the same layout.
                                        int tmpTotalStep = (data[k + 3] << 16) + (data[k + 4] << 8) + data[k + 5];
                                        // The same rtData instance is filled in and passed on for
                                        // every frame, so a listener that keeps the reference sees
                                        // its values change on the next frame.
                                        Array.RtData rtData = rtDecoder.rtData;
                                        rtData.totalSteps = tmpTotalStep;
                                        rtData.totalDistance = (data[k + 6] << 16) + (data[k + 7] << 8) + data[k + 8];
                                        // Divided by 10 with integer division: a raw 00 03 E8
                                        // (1000) becomes calorie 100, and a raw 1005 also becomes
                                        // 100.
                                        rtData.totalCalorie = ((data[k + 9] << 16) + (data[k + 10] << 8) + data[k + 11]) / 10;
                                        // The second argument is the sub-key, so listeners can
                                        // tell key 1 totals (rtData) from key 2 step frequency
                                        // (rtStepFrequencyData).
                                        rtDecoder.parseCallback.onParsed(frameType, 1, rtData);
                                    }
                                } else if (tmpType == 2 && tmpLen == 4) {
                                    // Key 2 needs exactly 4 value bytes: a 3-byte step total for
                                    // the day, then one byte of step frequency.
                                    int tmpTotalStepOfDay = (data[k + 3] << 16) + (data[k + 4] << 8) + data[k + 5];
                                    Array.RtStepFrequencyData stepFrequencyData = rtDecoder.rtStepFrequencyData;
                                    stepFrequencyData.currentTotalSteps = tmpTotalStepOfDay;
                                    stepFrequencyData.stepFrequency = data[k + 6];
                                    rtDecoder.parseCallback.onParsed(frameType, 2, stepFrequencyData);
                                }
                                break;
                            }
                            case 2: {
                                LogUtils.debug("BleDecodeData", "数据交互过程", "解析控制命令数据");
                                int tmpOp = data[k];
                                // Index of the single value byte. Keys 1, 2 and 3 each forward
                                // that byte only when tmpLen is exactly 1; any other length or key
                                // is ignored.
                                int tmpOpCode = k + 3;
                                switch (tmpOp) {
                                    case 1:
                                        if (tmpLen == 1) {
                                            rtDecoder.parseCallback.onParsed(frameType, 1, data[tmpOpCode]);
                                            LogUtils.debug("BleDecodeRtData", "数据交互过程", " 设备发送找手机控制指令  op==" + data[tmpOpCode]);
                                        }
                                        break;
                                    case 2:
                                        if (tmpLen == 1) {
                                            rtDecoder.parseCallback.onParsed(frameType, 2, data[tmpOpCode]);
                                            LogUtils.debug("BleDecodeRtData", "数据交互过程", " 设备发送拍照控制指令  op==" + data[tmpOpCode]);
                                        }
                                        break;
                                    case 3:
                                        if (tmpLen == 1) {
                                            LogUtils.debug("BleDecodeRtData", "数据交互过程", " 设备发送音乐控制指令  op==" + data[tmpOpCode]);
                                            rtDecoder.parseCallback.onParsed(frameType, 3, data[tmpOpCode]);
                                        }
                                        break;
                                    default:
                                        break;
                                }
                                break;
                            }
                            case 3: {
                                LogUtils.debug("BleDecodeData", "数据交互过程", "解析APP主动获取的设备数据");
                                int supportKey = data[k];
                                // Key 1 is the capability report and needs at least 3 value bytes.
                                // With fewer, nothing is stored and no callback fires.
                                if (supportKey == 1) {
                                    LogUtils.debug("BleDecodeRtData", "数据交互过程", "解析设备支持类型.....");
                                    DeviceSupportEntity rtDeviceSupport = new DeviceSupportEntity();
                                    if (tmpLen >= 3) {
                                        // Array.deviceSupport is static, so these fields are
                                        // shared by every BleDecodeData instance. The history
                                        // branches below read saveDataField from it to decide
                                        // whether to decode.
                                        Array.DeviceSurport deviceSupport = Array.deviceSupport;
                                        int fieldStart = k + 3;
                                        int remindLow = data[fieldStart + 1];
                                        // Value byte 0 is the high byte and byte 1 the low byte of
                                        // remindField: 01 7F gives 383. Only the low byte is split
                                        // into the flags that follow.
                                        deviceSupport.remindField = (data[fieldStart] << 8) + remindLow;
                                        int saveDataIndex = fieldStart + 2;
                                        deviceSupport.saveDataField = data[saveDataIndex];
                                        DeviceSupportEntity.RemindSupport remindSupport = new DeviceSupportEntity.RemindSupport();
                                        remindSupport.keepField = data[fieldStart];
                                        // Bits 0..7 of the low reminder byte map to the eight
                                        // RemindSupport flags in order; the high byte is stored
                                        // whole as keepField.
                                        remindSupport.telephone = HexUtil.getBit(remindLow, 0);
                                        remindSupport.callMsgShow = HexUtil.getBit(remindLow, 1);
                                        remindSupport.messageRemind = HexUtil.getBit(remindLow, 2);
                                        remindSupport.messageShow = HexUtil.getBit(remindLow, 3);
                                        remindSupport.alarmRemind = HexUtil.getBit(remindLow, 4);
                                        remindSupport.alarmShow = HexUtil.getBit(remindLow, 5);
                                        remindSupport.longSeat = HexUtil.getBit(remindLow, 6);
                                        remindSupport.drinkWater = HexUtil.getBit(remindLow, 7);
                                        rtDeviceSupport.remindSupport = remindSupport;
                                        // Bits 0..5 of the save-data byte become the
                                        // BigDataSaveSupport flags. The same byte gates history
                                        // keys: bit 0 for step data (keys 1, 9, 10), bit 1 for
                                        // heart rate, bit 4 for sleep and bit 5 for daily totals.
                                        int saveDataValue = data[saveDataIndex];
                                        DeviceSupportEntity.BigDataSaveSupport bigDataSaveSupport = new DeviceSupportEntity.BigDataSaveSupport();
                                        bigDataSaveSupport.sportDetail = HexUtil.getBit(saveDataValue, 0);
                                        bigDataSaveSupport.heartRate = HexUtil.getBit(saveDataValue, 1);
                                        bigDataSaveSupport.cadence = HexUtil.getBit(saveDataValue, 2);
                                        bigDataSaveSupport.train = HexUtil.getBit(saveDataValue, 3);
                                        bigDataSaveSupport.sleep = HexUtil.getBit(saveDataValue, 4);
                                        bigDataSaveSupport.totalData = HexUtil.getBit(saveDataValue, 5);
                                        rtDeviceSupport.bigData = bigDataSaveSupport;
                                        // Each extra byte is optional and read only when tmpLen
                                        // reaches it. With tmpLen 5 the bicycle and heart fields
                                        // are filled, and antSupport stays as the new entity left
                                        // it.
                                        if (tmpLen >= 4) {
                                            deviceSupport.bicycleField = data[fieldStart + 3];
                                            // Only the presence of the bicycle byte is reflected
                                            // in the entity; the byte's value goes only to the
                                            // shared deviceSupport.
                                            rtDeviceSupport.bicycle = new DeviceSupportEntity.BicycleSupport();
                                        }
                                        if (tmpLen >= 5) {
                                            deviceSupport.heartField = data[fieldStart + 4];
                                            DeviceSupportEntity.HeartRateSupport heartRateSupport = new DeviceSupportEntity.HeartRateSupport();
                                            heartRateSupport.heartRate = data[fieldStart + 4];
                                            rtDeviceSupport.heartRate = heartRateSupport;
                                        }
                                        if (tmpLen >= 6) {
                                            deviceSupport.antField = data[fieldStart + 5];
                                            DeviceSupportEntity.ANTSupport antSupport = new DeviceSupportEntity.ANTSupport();
                                            antSupport.ant = data[fieldStart + 5];
                                            rtDeviceSupport.antSupport = antSupport;
                                        }
                                        rtDecoder.parseCallback.onParsed(frameType, 1, rtDeviceSupport);
                                        LogUtils.debug("BleDecodeRtData", "数据交互过程", "设备支持信息：" + rtDeviceSupport.toString());
                                    }
                                } else if (supportKey == 2) {
                                    LogUtils.debug("BleDecodeRtData", "数据交互过程", "解析上次同步UTC.....");
                                    // Key 2 is the last-sync time: four bytes, high byte first,
                                    // summed as int shifts and then widened to long.
                                    if (tmpLen == 4) {
                                        long setrtTimeUtc = (data[k + 3] << 24) + (data[k + 4] << 16) + (data[k + 5] << 8) + data[k + 6];
                                        rtDecoder.parseCallback.onParsed(frameType, 2, setrtTimeUtc);
                                        LogUtils.debug("BleDecodeRtData", "解析接收数据", "上次同步的时间：" + setrtTimeUtc);
                                    }
                                }
                                break;
                            }
                            case 4:
                            case 7: {
                                LogUtils.debug("BleDecodeData", "数据交互过程", "解析历史大数据");
                                // History records are appended to the shared model across frames
                                // and entries. Nothing here empties the model, so the lists keep
                                // growing until other code clears them.
                                BleDecodeNrtData nrt = this.nrtDecoder;
                                NrtDataTypeModel model = nrt.dataModel;
                                if (frameType == 4) {
                                    int dataStart = k + 3;
                                    // Timestamps are formatted in the JVM default time zone, after
                                    // the zone offset has been subtracted from the device value.
                                    Format dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    LogUtils.debug("BleDecodeNrtData", "数据交互过程", "DATA_KEY==" + data[k]);
                                    // Both start at zero for each entry. The heart-rate keys fall
                                    // through into key 9, so these two locals carry the interval
                                    // and read position across the case labels.
                                    long hrInterval = 0L;
                                    int recordPos = 0;
                                    switch (data[k]) {
                                        case 1: {
                                            LogUtils.debug("BleDecodeNrtData", "数据交互过程", "运动细分数据-------");
                                            // Step detail is skipped unless save-data bit 0 was
                                            // set by an earlier capability entry.
                                            if ((Array.deviceSupport.saveDataField & 1) == 0) {
                                                break;
                                            }
                                            int stepPos = 0;
                                            // Record layout: count byte, 4-byte device time, then
                                            // count bytes of (step, calorie) pairs. A record needs
                                            // at least its 5 header bytes to start.
                                            while (tmpLen > stepPos) {
                                                if (stepPos + 5 > tmpLen) {
                                                    break;
                                                }
                                                int count = data[dataStart + stepPos];
                                                int utcIndex = dataStart + stepPos + 1;
                                                long deviceUtc = (data[utcIndex] << 24) + (data[utcIndex + 1] << 16) + (data[utcIndex + 2] << 8) + data[utcIndex + 3];
                                                stepPos += 5;
                                                // The device time has
                                                // TimeUtils.getZoneOffsetSeconds() removed before it
                                                // is stored and formatted; the heart-rate, sleep and
                                                // step history branches do the same.
                                                long stepUtc = deviceUtc - TimeUtils.getZoneOffsetSeconds();
                                                // count is a byte count, so count 6 yields 3
                                                // StepData at stepUtc, stepUtc+60 and stepUtc+120. A
                                                // pair cut off by the end of the value ends the
                                                // record early.
                                                for (int n = 0; n < count / 2; n++) {
                                                    if (stepPos + 2 > tmpLen) {
                                                        break;
                                                    }
                                                    StepData localStepData = new StepData();
                                                    int stepValue = data[dataStart + stepPos];
                                                    int calorieValue = data[dataStart + stepPos + 1];
                                                    String stepTime = dateFormat.format(Long.valueOf(new Date(1000L * stepUtc).getTime()));
                                                    // The first 10 characters of the formatted time,
                                                    // i.e. the yyyy-MM-dd part, serve as the day key.
                                                    String markTime = stepTime.substring(0, 10);
                                                    localStepData.stepTime = stepTime;
                                                    localStepData.stepData = stepValue;
                                                    localStepData.calorieData = calorieValue;
                                                    localStepData.markTime = markTime;
                                                    localStepData.utcTime = (int) stepUtc;
                                                    model.stepList.add(localStepData);
                                                    stepUtc += 60L;
                                                    stepPos += 2;
                                                }
                                            }
                                            break;
                                        }
                                        case 3:
                                            LogUtils.debug("BleDecodeNrtData", "数据交互过程", "单车数据-------");
                                            break;
                                        case 4:
                                            LogUtils.debug("BleDecodeNrtData", "数据交互过程", "训练数据-------");
                                            break;
                                        case 5: {
                                            LogUtils.debug("BleDecodeNrtData", "数据交互过程", "睡眠数据-------");
                                            // Sleep is decoded only when save-data bit 4 (0x10) is
                                            // set. Record layout: count byte, 4-byte time, then
                                            // count one-byte sleep types.
                                            if ((Array.deviceSupport.saveDataField & 0x10) != 0) {
                                                int sleepPos = 0;
                                                while (tmpLen > sleepPos) {
                                                    if (sleepPos + 5 > tmpLen) {
                                                        break;
                                                    }
                                                    int count = data[dataStart + sleepPos];
                                                    int utcIndex = dataStart + sleepPos + 1;
                                                    long deviceUtc = (data[utcIndex] << 24) + (data[utcIndex + 1] << 16) + (data[utcIndex + 2] << 8) + data[utcIndex + 3];
                                                    sleepPos += 5;
                                                    long sleepUtc = deviceUtc - TimeUtils.getZoneOffsetSeconds();
                                                    // Times before 1000000000 seconds are only logged;
                                                    // the record is still decoded and added.
                                                    if (sleepUtc < 1000000000L) {
                                                        LogUtils.error("BleDecodeNrtData", "解析接收数据", "睡眠数据错误！！！！");
                                                    }
                                                    // Each sleep type byte covers one 300-second slot,
                                                    // so count 3 at time t gives entries at t, t+300 and
                                                    // t+600.
                                                    for (int n = 0; n < count; n++) {
                                                        if (sleepPos >= tmpLen) {
                                                            break;
                                                        }
                                                        SleepData sleepData = new SleepData();
                                                        long sleepMillis = 1000L * sleepUtc;
                                                        int sleepType = data[dataStart + sleepPos];
                                                        String sleepTime = dateFormat.format(Long.valueOf(new Date(sleepMillis).getTime()));
                                                        sleepData.startTime = sleepUtc;
                                                        sleepData.sleepType = sleepType;
                                                        sleepPos++;
                                                        // 12点以后的睡眠记到第二天
                                                        if (Integer.valueOf(sleepTime.substring(11, 13)).intValue() <= 12) {
                                                            sleepData.date = sleepTime.substring(0, 10);
                                                        } else {
                                                            // For hours 13..23, adding 12 hours moves the time
                                                            // into the next day: 13:00 becomes 01:00 and 23:55
                                                            // becomes 11:55 the next day, so both take the next
                                                            // day's date. An entry at 12:40 has hour 12 and
                                                            // keeps its own date.
                                                            sleepData.date = dateFormat.format(Long.valueOf(new Date(sleepMillis + 43200000L).getTime())).substring(0, 10);
                                                        }
                                                        LogUtils.debug("BleDecodeNrtData", "解析接收数据", "睡眠数据：" + sleepData.toString());
                                                        model.sleepList.add(sleepData);
                                                        sleepUtc += 300L;
                                                    }
                                                }
                                            }
                                            break;
                                        }
                                        case 6: {
                                            LogUtils.debug("BleDecodeNrtData", "数据交互过程", "每天的总数据-------");
                                            // Daily totals are decoded only when save-data bit 5
                                            // (0x20) is set. Each record is 12 bytes: 4-byte time,
                                            // 4-byte steps, 4-byte calorie.
                                            if ((Array.deviceSupport.saveDataField & 0x20) != 0) {
                                                int totalPos = 0;
                                                while (tmpLen > totalPos) {
                                                    // Only the 4 time bytes are checked against tmpLen,
                                                    // so steps and calorie may be read from bytes past
                                                    // this entry's value.
                                                    if (totalPos + 4 > tmpLen) {
                                                        break;
                                                    }
                                                    int utcIndex = dataStart + totalPos;
                                                    long deviceUtc = (data[utcIndex] << 24) + (data[utcIndex + 1] << 16) + (data[utcIndex + 2] << 8) + data[utcIndex + 3];
                                                    totalPos += 4;
                                                    int stepIndex = dataStart + totalPos;
                                                    int steps;
                                                    // The catch fires only when an index passes the end
                                                    // of the whole data array; steps then becomes 0 and
                                                    // the record is still added.
                                                    try {
                                                        steps = (data[stepIndex] << 24) + (data[stepIndex + 1] << 16) + (data[stepIndex + 2] << 8) + data[stepIndex + 3];
                                                    } catch (Exception e) {
                                                        LogUtils.error("BleDecodeNrtData", "连接", "同步异常  " + e.getMessage());
                                                        steps = 0;
                                                    }
                                                    totalPos += 4;
                                                    int calorieIndex = dataStart + totalPos;
                                                    int calorie;
                                                    try {
                                                        calorie = (data[calorieIndex] << 24) + (data[calorieIndex + 1] << 16) + (data[calorieIndex + 2] << 8) + data[calorieIndex + 3];
                                                    } catch (Exception e) {
                                                        LogUtils.error("BleDecodeNrtData", "连接", "同步异常  " + e.getMessage());
                                                        calorie = 0;
                                                    }
                                                    totalPos += 4;
                                                    // dateTime is formatted from the zone-adjusted time,
                                                    // while utcTime on the DaysTotal stores the raw
                                                    // device value unadjusted.
                                                    long dayMillis = (deviceUtc - TimeUtils.getZoneOffsetSeconds()) * 1000L;
                                                    String lx = dateFormat.format(Long.valueOf(new Date(dayMillis).getTime()));
                                                    DaysTotal daysTotal = new DaysTotal();
                                                    daysTotal.utcTime = (int) deviceUtc;
                                                    daysTotal.stepCount = steps;
                                                    // Integer division, as for live calories: a raw
                                                    // calorie of 2345 is stored as 234.
                                                    daysTotal.calorie = calorie / 10;
                                                    daysTotal.dateTime = lx;
                                                    model.daysTotalList.add(daysTotal);
                                                    LogUtils.debug("BleDecodeNrtData", "解析接收数据", "整天数据：" + daysTotal.toString());
                                                }
                                            }
                                            break;
                                        }
                                        // key 2/7/8 为心率数据，间隔分别为600/5/2秒，之后落入 key 9 的步数解析
                                        case 2:
                                            hrInterval = 600L;
                                        case 7:
                                            // The <= 0 checks keep an interval set by an earlier
                                            // label: key 2 sets 600 and passes both checks
                                            // unchanged, key 7 takes 5, and key 8 takes 2.
                                            if (hrInterval <= 0L) {
                                                hrInterval = 5L;
                                            }
                                        case 8: {
                                            if (hrInterval <= 0L) {
                                                hrInterval = 2L;
                                            }
                                            LogUtils.debug("BleDecodeNrtData", "数据交互过程", "解析心率数据-------");
                                            // Heart rate is decoded only when save-data bit 1 is
                                            // set. Record layout: size byte, 4-byte time, then
                                            // size one-byte heart-rate values.
                                            if ((Array.deviceSupport.saveDataField & 2) != 0) {
                                                int mHRDataSize;
                                                int hrDataStart;
                                                // Each record advances recordPos by 5 + size.
                                                // Example: size 3 at recordPos 0 reads values at
                                                // 5..7, and the next record starts at 8.
                                                for (recordPos = 0; tmpLen > recordPos; recordPos = mHRDataSize + hrDataStart) {
                                                    mHRDataSize = data[dataStart + recordPos];
                                                    hrDataStart = recordPos + 5;
                                                    // A record running past the value sets recordPos to
                                                    // tmpLen. That makes the key 9 loop below, which
                                                    // continues from recordPos, read nothing.
                                                    if (hrDataStart + mHRDataSize > tmpLen) {
                                                        recordPos = tmpLen;
                                                        break;
                                                    }
                                                    int utcIndex = dataStart + recordPos + 1;
                                                    long deviceUtc = (data[utcIndex] << 24) + (data[utcIndex + 1] << 16) + (data[utcIndex + 2] << 8) + data[utcIndex + 3];
                                                    long mHisHRUtc = deviceUtc - TimeUtils.getZoneOffsetSeconds();
                                                    int[] hrValues = new int[mHRDataSize];
                                                    // Copies the size value bytes so each becomes one
                                                    // HeartRateData.
                                                    System.arraycopy(data, dataStart + hrDataStart, hrValues, 0, mHRDataSize);
                                                    for (int n = 0; n < mHRDataSize; n++) {
                                                        int rt = hrValues[n];
                                                        HeartRateData mHRData = new HeartRateData();
                                                        mHRData.timeMillis = mHisHRUtc * 1000L;
                                                        mHRData.time = dateFormat.format(Long.valueOf(mHRData.timeMillis));
                                                        mHRData.heartRate = rt;
                                                        model.heartRateDataList.add(mHRData);
                                                        // With key 7, three values at time t are stamped t,
                                                        // t+5 and t+10 seconds.
                                                        mHisHRUtc += hrInterval;
                                                    }
                                                }
                                            }
                                        }
                                        case 9: {
                                            LogUtils.debug("BleDecodeNrtData", "数据交互过程", "步数数据-------key:9");
                                            // Step history is decoded only when save-data bit 0 is
                                            // set. recordPos is 0 when entered for key 9, but for
                                            // the heart-rate keys it already holds where that loop
                                            // stopped, which after a full pass is at or past
                                            // tmpLen.
                                            if ((Array.deviceSupport.saveDataField & 1) != 0) {
                                                int stepDataPackage;
                                                int stepDataStart;
                                                for (; tmpLen > recordPos; recordPos = stepDataPackage + stepDataStart) {
                                                    stepDataPackage = data[dataStart + recordPos];
                                                    // A record needs its size byte, 4 time bytes, a mark
                                                    // byte and size data bytes, i.e. 6 + size bytes from
                                                    // recordPos.
                                                    if (recordPos + 6 + stepDataPackage > tmpLen) {
                                                        break;
                                                    }
                                                    int utcIndex = dataStart + recordPos + 1;
                                                    int[] dataHour = new int[4];
                                                    dataHour[0] = data[utcIndex];
                                                    dataHour[1] = data[utcIndex + 1];
                                                    dataHour[2] = data[utcIndex + 2];
                                                    dataHour[3] = data[utcIndex + 3];
                                                    // The four time bytes are combined by HexUtil.toInt
                                                    // rather than by the shifts used elsewhere.
                                                    long deviceUtc = HexUtil.toInt(dataHour);
                                                    int markIndex = recordPos + 5;
                                                    stepDataStart = markIndex + 1;
                                                    int mark = data[dataStart + markIndex];
                                                    long mHisStepUtc = deviceUtc - TimeUtils.getZoneOffsetSeconds();
                                                    int[] stepValues = new int[stepDataPackage];
                                                    System.arraycopy(data, dataStart + stepDataStart, stepValues, 0, stepDataPackage);
                                                    // Walks the data bytes two at a time, each pair
                                                    // giving one 15-minute step count. An odd size
                                                    // leaves its last byte unread.
                                                    for (int n = 1; n < stepDataPackage; n += 2) {
                                                        PureStepHistoryData pureStepHistoryData = new PureStepHistoryData();
                                                        pureStepHistoryData.steps = HexUtil.toInt(stepValues[n - 1], stepValues[n]);
                                                        pureStepHistoryData.timeMillis = 1000L * mHisStepUtc;
                                                        pureStepHistoryData.time = dateFormat.format(Long.valueOf(pureStepHistoryData.timeMillis));
                                                        // Only the last pair of the record gets the record's
                                                        // mark byte; all other pairs get 15. Example with
                                                        // size 4: the pair at n=1 gets 15, and the pair at
                                                        // n=3 gets the mark because n + 1 equals 4.
                                                        pureStepHistoryData.mark = n + 1 == stepDataPackage ? mark : 15;
                                                        model.pureStepHistoryDataList.add(pureStepHistoryData);
                                                        // Consecutive pairs are 900 seconds (15 minutes)
                                                        // apart.
                                                        mHisStepUtc += 900L;
                                                    }
                                                }
                                            }
                                            break;
                                        }
                                        case 10: {
                                            if ((Array.deviceSupport.saveDataField & 1) != 0) {
                                                LogUtils.debug("BleDecodeNrtData", "数据交互过程", "KB100运动细分数据-------");
                                                int sportPos = 0;
                                                // Loops while at least 11 bytes remain for a record
                                                // header: weight, user number, sport count, 4-byte
                                                // start time and 4-byte end time.
                                                while (tmpLen > sportPos + 11 - 1) {
                                                    int weight = HexUtil.toInt(new int[]{data[dataStart + sportPos]});
                                                    int userNumber = HexUtil.toInt(new int[]{data[dataStart + sportPos + 1]});
                                                    int sportCnt = HexUtil.toInt(new int[]{data[dataStart + sportPos + 2]});
                                                    int[] startBytes = new int[4];
                                                    startBytes[0] = data[dataStart + sportPos + 3];
                                                    startBytes[1] = data[dataStart + sportPos + 4];
                                                    startBytes[2] = data[dataStart + sportPos + 5];
                                                    startBytes[3] = data[dataStart + sportPos + 6];
                                                    // Start and end are 4-byte values from
                                                    // HexUtil.toLong with the zone offset removed, then
                                                    // turned into milliseconds below.
                                                    long startSportUtc = HexUtil.toLong(startBytes) - TimeUtils.getZoneOffsetSeconds();
                                                    int[] endBytes = new int[4];
                                                    endBytes[0] = data[dataStart + sportPos + 7];
                                                    endBytes[1] = data[dataStart + sportPos + 8];
                                                    endBytes[2] = data[dataStart + sportPos + 9];
                                                    endBytes[3] = data[dataStart + sportPos + 10];
                                                    sportPos += 11;
                                                    long endSportUtc = HexUtil.toLong(endBytes) - TimeUtils.getZoneOffsetSeconds();
                                                    SportTypeCntEntity sportTypeCnt = new SportTypeCntEntity();
                                                    sportTypeCnt.weight = weight;
                                                    sportTypeCnt.userNumber = userNumber;
                                                    sportTypeCnt.sportCnt = sportCnt;
                                                    sportTypeCnt.startSportUtc = startSportUtc * 1000L;
                                                    sportTypeCnt.endSportUtc = endSportUtc * 1000L;
                                                    // The inner loop reads sportCnt 3-byte entries (sport
                                                    // type, 2-byte duration), stopping early if fewer
                                                    // than 3 bytes remain.
                                                    for (int n = 0; n < sportCnt && tmpLen > sportPos + 3 - 1; n++) {
                                                        SportTypeCntEntity.SingleSportTypeTimer sportTypeTimer = new SportTypeCntEntity.SingleSportTypeTimer();
                                                        sportTypeTimer.sportType = SportTypeCntEntity.SportType.getInstance(HexUtil.toInt(new int[]{data[dataStart + sportPos]}));
                                                        int[] durationBytes = new int[2];
                                                        durationBytes[0] = data[dataStart + sportPos + 1];
                                                        durationBytes[1] = data[dataStart + sportPos + 2];
                                                        sportPos += 3;
                                                        sportTypeTimer.sportDuration = HexUtil.toLong(durationBytes);
                                                        sportTypeCnt.singleSportTypeCntList.add(sportTypeTimer);
                                                    }
                                                    model.sportTypeCntDataList.add(sportTypeCnt);
                                                }
                                            }
                                            break;
                                        }
                                        case 255:
                                            LogUtils.debug("BleDecodeNrtData", "数据交互过程", "结束包数据-------");
                                            LogUtils.debug("BleDecodeNrtData", "解析接收数据", "解析大数据结束：");
                                            // The end entry hands over the whole accumulated
                                            // model, including lists filled by earlier frames.
                                            nrt.callback.onParsed(frameType, 255, model);
                                            break;
                                        default:
                                            break;
                                    }
                                } else if (frameType == 7) {
                                    int dataStart = k + 3;
                                    LogUtils.debug("BleDecodeNrtData", "数据交互过程", "DATA_KEY==" + data[k]);
                                    switch (data[k]) {
                                        case 1: {
                                            LogUtils.debug("BleDecodeNrtData", "数据交互过程", "Fit文件名列表数据-------");
                                            int nameLength;
                                            int nameStart;
                                            // Record layout: nameLength byte, 4-byte file size,
                                            // then nameLength name bytes. The next record starts 5
                                            // + nameLength bytes later.
                                            for (int filePos = 0; tmpLen > filePos; filePos = nameLength + nameStart) {
                                                nameLength = HexUtil.toInt(new int[]{data[dataStart + filePos]});
                                                // A record whose name would run past the value ends
                                                // the list; records already read stay in
                                                // fileInfoList.
                                                if (filePos + 5 + nameLength > tmpLen) {
                                                    break;
                                                }
                                                int[] sizeBytes = new int[4];
                                                sizeBytes[0] = data[dataStart + filePos + 1];
                                                sizeBytes[1] = data[dataStart + filePos + 2];
                                                sizeBytes[2] = data[dataStart + filePos + 3];
                                                sizeBytes[3] = data[dataStart + filePos + 4];
                                                nameStart = filePos + 5;
                                                int fileSize = HexUtil.toInt(sizeBytes);
                                                byte[] nameBytes = HexUtil.toByteArray(dataStart + nameStart, nameLength, data);
                                                ArrayList fileInfoList = model.fileInfoList;
                                                String fileName;
                                                try {
                                                    // If the bytes cannot be decoded as ASCII, the stack
                                                    // trace is printed and the FileInfo is still added
                                                    // with a null name.
                                                    fileName = new String(nameBytes, "ASCII");
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    fileName = null;
                                                }
                                                fileInfoList.add(new FileInfo(nameLength, fileSize, fileName));
                                            }
                                            break;
                                        }
                                        case 2: {
                                            // The first value byte gives the chunk length. An
                                            // empty value gives length 0, and the chunk is then
                                            // ignored.
                                            int fileDataLength = tmpLen > 0 ? HexUtil.toInt(data[dataStart]) : 0;
                                            // The chunk is accepted only for 1..80 bytes that fit
                                            // after the length byte. Example: tmpLen 21 with
                                            // length 20 passes the bytes at
                                            // dataStart+1..dataStart+20.
                                            if (fileDataLength > 0 && fileDataLength <= 80 && fileDataLength < tmpLen) {
                                                byte[] fileData = HexUtil.toByteArray(dataStart + 1, fileDataLength, data);
                                                LogUtils.debug("BleDecodeNrtData", "数据交互过程", "Fit文件数据-------Array.deviceSurport.SaveDataField:" + Array.deviceSupport.saveDataField + " fileData:" + HexUtil.toHexString(fileData));
                                                // File chunks are not stored in the model; each one
                                                // goes to the callback as soon as it is parsed.
                                                nrt.callback.onParsed(frameType, 2, fileData);
                                            }
                                            break;
                                        }
                                        case 255:
                                            LogUtils.debug("BleDecodeNrtData", "数据交互过程", "结束包数据-------");
                                            LogUtils.debug("BleDecodeNrtData", "解析接收数据", "解析大数据结束：");
                                            nrt.callback.onParsed(frameType, 255, model);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                                break;
                            }
                            case 5: {
                                LogUtils.debug("BleDecodeData", "数据交互过程", "解析版本数据");
                                // Needs key 1 with exactly one value byte; that byte is forwarded
                                // as an int.
                                if (data[k] == 1 && tmpLen == 1) {
                                    int tmpVal = data[k + 3];
                                    rtDecoder.parseCallback.onParsed(frameType, 1, tmpVal);
                                }
                                break;
                            }
                            case 6: {
                                LogUtils.debug("BleDecodeData", "数据交互过程", "秤的实时数据");
                                int tmpDataOffset1 = k + 3;
                                int scaleKey = data[k];
                                // Key 1 is a live scale reading with at least 9 bytes: 2-byte
                                // weight, user id, 2-byte body fat, 3-byte muscle and a status
                                // byte, which is read but not stored.
                                if (scaleKey == 1 && tmpLen >= 9) {
                                    int tmpWeight = HexUtil.toInt(data[tmpDataOffset1], data[tmpDataOffset1 + 1]);
                                    int tmpUid = HexUtil.toInt(data[tmpDataOffset1 + 2]);
                                    int tmpBfp = HexUtil.toInt(data[tmpDataOffset1 + 3], data[tmpDataOffset1 + 4]);
                                    int tmpMuscle = HexUtil.toInt(data[tmpDataOffset1 + 5], data[tmpDataOffset1 + 6], data[tmpDataOffset1 + 7]);
                                    int tmpStatus = HexUtil.toInt(new int[]{data[tmpDataOffset1 + 8]});
                                    // The reading is stamped with the phone clock in seconds, not
                                    // with a time from the device.
                                    long tmpUtcTime = System.currentTimeMillis();
                                    ScaleStableData scaleData = new ScaleStableData();
                                    // Weight is in hundredths and body fat in tenths: a raw weight
                                    // of 6543 becomes 65.43, and a raw body fat of 215 becomes
                                    // 21.5.
                                    scaleData.weight = (float) Utils.round(tmpWeight / 100.0F, 2);
                                    scaleData.bodyFat = (float) Utils.round(tmpBfp / 10.0F, 1);
                                    scaleData.userId = tmpUid;
                                    // Muscle is stored at its raw scale; rounding a whole number
                                    // to 1 decimal leaves it unchanged.
                                    scaleData.muscle = (float) Utils.round((float) tmpMuscle, 1);
                                    scaleData.utcTime = tmpUtcTime / 1000L;
                                    rtDecoder.parseCallback.onParsed(frameType, 1, scaleData);
                                } else if (scaleKey == 2) {
                                    // Key 2 is a stored-readings list; the first value byte is
                                    // skipped before the records start.
                                    tmpDataOffset1++;
                                    while (k + 3 + tmpLen > tmpDataOffset1) {
                                        int loopStart = tmpDataOffset1;
                                        List<ScaleStableData> tmpList = new ArrayList<ScaleStableData>();
                                        // Records are 13 bytes apart, and the count is taken from
                                        // the whole length. Example: tmpLen 14 yields one record
                                        // read from value bytes 1..12.
                                        int tmpSize = tmpLen / 13;
                                        for (int m = 0; m < tmpSize; m++) {
                                            int statusIndex = tmpDataOffset1 + 11;
                                            // Stops before any record whose status byte would lie
                                            // past the end of the frame array.
                                            if (statusIndex >= data.length) {
                                                break;
                                            }
                                            ScaleStableData tmpData = new ScaleStableData();
                                            int[] utcBytes = new int[4];
                                            utcBytes[0] = data[tmpDataOffset1];
                                            utcBytes[1] = data[tmpDataOffset1 + 1];
                                            utcBytes[2] = data[tmpDataOffset1 + 2];
                                            utcBytes[3] = data[tmpDataOffset1 + 3];
                                            int tmpHistroyUtc = HexUtil.toInt(utcBytes);
                                            long zoneOffset = TimeUtils.getZoneOffsetSeconds();
                                            int tmpWeight = HexUtil.toInt(data[tmpDataOffset1 + 4], data[tmpDataOffset1 + 5]);
                                            int tmpBfp = HexUtil.toInt(data[tmpDataOffset1 + 6], data[tmpDataOffset1 + 7]);
                                            int tmpMuscle = HexUtil.toInt(data[tmpDataOffset1 + 8], data[tmpDataOffset1 + 9], data[tmpDataOffset1 + 10]);
                                            int tmpStatus = HexUtil.toInt(data[statusIndex]);
                                            // Advances by 13 even though 12 bytes are read, so the
                                            // byte after the status byte is skipped.
                                            tmpDataOffset1 += 13;
                                            tmpData.weight = (float) Utils.round(tmpWeight / 100.0F, 2);
                                            tmpData.bodyFat = (float) Utils.round(tmpBfp / 10.0F, 1);
                                            tmpData.muscle = (float) Utils.round((float) tmpMuscle, 1);
                                            // Unlike live readings, these use the device time with
                                            // the zone offset removed; userId is not set on them.
                                            tmpData.utcTime = tmpHistroyUtc - zoneOffset;
                                            tmpList.add(tmpData);
                                        }
                                        // The listener gets one list per pass, and that list may
                                        // be empty when tmpSize is 0.
                                        rtDecoder.parseCallback.onParsed(frameType, 2, tmpList);
                                        // A pass that moved the offset by nothing ends the loop;
                                        // for example, tmpLen 12 gives tmpSize 0 and a single
                                        // empty callback.
                                        if (tmpDataOffset1 == loopStart) {
                                            break;
                                        }
                                    }
                                } else if (scaleKey == 3 && tmpLen >= 2) {
                                    int[] weightBytes = new int[2];
                                    weightBytes[0] = data[tmpDataOffset1];
                                    weightBytes[1] = data[tmpDataOffset1 + 1];
                                    // Key 3 is a 2-byte weight in hundredths: raw 7020 is reported
                                    // as 70.2.
                                    rtDecoder.parseCallback.onParsed(frameType, 3, (float) Utils.round(HexUtil.toInt(weightBytes) / 100.0F, 2));
                                }
                                break;
                            }
                            case 8:
                                LogUtils.debug("BleDecodeData", "数据交互过程", "HUB的实时数据");
                                // The hub decoder gets the entry start k, its length and the whole
                                // frame, and reads the entry itself.
                                rtDecoder.decodeHubData(frameType, k, tmpLen, data);
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        }
    }


    /**
     * In synchronous mode it converts, parses, clears byteList and then signals onParseReset, in
     * that order. In async mode it starts a new thread that runs the synchronous path, so the list
     * is cleared later on that thread.
     */
    public final void parseBytes(final int length, final ArrayList byteList, boolean runAsync) {
        if (!runAsync) {
            // byteList must hold at least length Byte elements. A frame of fewer than 2 values is
            // only logged and still leads to the clear and the reset.
            parseFrame(bytesToUnsignedInts(length, byteList));
            // Clears the caller's list after parsing, so any buffer passed in is empty afterwards.
            // A null list is skipped here, which only works when length is 0.
            if (byteList != null)
                byteList.clear();
            AppLayerGroupData.ParseRecieveDataCallback dataCallback = this.parseCallback;
            // The reset fires after each synchronous parse, whether or not the frame produced any
            // data.
            if (dataCallback != null)
                dataCallback.onParseReset();
        } else
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The worker thread calls back with runAsync false, so it parses, clears and
                    // resets on that thread. Parse callbacks therefore run off the caller's thread
                    // in async mode.
                    parseBytes(length, byteList, false);
                }
            }).start();
    }
}
