package com.dravanex.scale.decoder.ble;

import androidx.annotation.RequiresApi;

import com.dravanex.qnble.utils.QNLogUtils;
import com.dravanex.scale.config.ProductionConfig;
import com.dravanex.scale.config.ProductionManager;
import com.dravanex.scale.config.RealScaleInfoManager;
import com.dravanex.scale.config.ScaleConfigManager;
import com.dravanex.scale.constant.BleConst;
import com.dravanex.scale.decoder.CmdBuilder;
import com.dravanex.scale.decoder.MeasureDecoder;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleScaleConfig;
import com.dravanex.scale.model.BleScaleData;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleInfo;
import com.dravanex.scale.model.ScaleMeasuredBean;
import com.dravanex.scale.utils.ConvertUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * handler, state, bleScale, bleUser, firmwareVersion, hardwareVersion and updateState are not
 * declared here, so they come from MeasureDecoder; state moves through the values 1, 5, 6, 7, 8
 * and 9 in the branches below.
 */
public class QNDecoderImpl extends MeasureDecoder implements QNDecoder {

    public final QNDecoderCallback callback;
    /**
     * Passed as the scale factor to every ConvertUtils.bytesToDouble call that reads an impedance
     * byte pair, both for live and for stored eight-electrode data.
     */
    public final double resistanceFactor=0.1;
    public final ScaleInfo scaleInfo;
    /**
     * Taken from byte 2 of the 0x12 scale-info frame and passed into every command this class
     * builds; the sync task, the user command and all replies carry it.
     */
    public int cmdCode;

    /**
     * Filled by the two segments of a live eight-electrode reading on scale type 0x7F: the first
     * segment sets the rf and lf pairs and lh20k, the last segment sets the rest and then reads
     * the first segment's values back from these fields. Nothing in this class clears them, so a
     * last segment that arrives without a first one uses zeros or the values of the previous
     * reading.
     */
    public double rf20k, rf100k;
    public double lf20k, lf100k;
    public double rh20k, rh100k;
    public double lh20k, lh100k;
    public double t20k, t100k;
    /**
     * Reset on every realtime frame (0x10 with byte 5 equal to 0), so the 4500 ms test for a full
     * impedance measurement counts from the latest realtime frame, not from the first one.
     */
    public long measureStartTime;

    /**
     * Passed to decodeWeight for every weight. Bit 0 of byte 10 in the 0x12 frame selects 100.0
     * when set and 10.0 when clear.
     */
    public double weightScale = 100.0;
    public boolean measureStarted;
    /**
     * The most recent realtime weight. The stable-weight task reports it, and final frames compare
     * their own weight with it to decide hasMeasured.
     */
    public double lastWeight;
    /**
     * Capability bits from byte 10 of the 0x12 frame; they cap which unit mode is sent to the
     * scale, and the two extra flags together with isSpecialFlag are only updated when cmdCode is
     * 255.
     */
    public boolean hasHighImpedance;
    public boolean hasMidImpedance;
    public boolean hasFullImpedance;
    public boolean isSpecialFlag;
    public boolean hasExtraFlag;
    public boolean hasExtraFlag2;

    public long lastSyncTime = 0;                 // 上一次同步的时间
    public boolean firstReportSent = false;        // 实时重量数据是否已经上报

    /**
     * 阻抗状态
     */
    public volatile boolean impedanceModeOn;

    /*
     * 存储数据包
     */
    public final HashMap<Integer, byte[]> storedPackets = new HashMap<>();

    /**
     * 存储的测量数据
     */
    public final ArrayList<ScaleMeasuredBean> measuredList = new ArrayList<>();

    /**
     * Counts runs of syncTask; a 0x21 frame sets it back to 0 when it stops the task.
     */
    public int retryCount = 0;

    /**
     * Resends the 0x20 time-sync command every 250 ms. It sends at most three times, but keeps
     * rescheduling itself after that, so only the 0x21 branch, which removes it from the handler,
     * ends the loop.
     */
    public final Runnable syncTask = new Runnable() {
        @Override
        public void run() {
            if (retryCount < 3) {
                // Reads lastSyncTime when the task runs, so every retry carries the time stored
                // when the last 0x12 frame was handled.
                byte[] syncCmd = CmdBuilder.buildCmd(0x20, cmdCode, CmdBuilder.buildTimeParams(lastSyncTime));
                callback.sendCmd(null, syncCmd);
            }
            retryCount++;
            handler.postDelayed(this, 250);
        }
    };

    /**
     * 1500ms内无重量变化，则认为重量稳定
     */
    public final Runnable stableWeightTask = new Runnable() {
        @Override
        public void run() {
            // Runs 1500 ms after the last nonzero realtime frame; it reports only while the
            // decoder is still in the realtime state 6, so a final result that has already moved
            // the state on prevents a late stable-weight event.
            if (lastWeight != 0 && callback != null && state == 6) {
                updateState(7);
                callback.onStableWeight(lastWeight);
            }
        }
    };

    public QNDecoderImpl(BleScale scale, BleUser user, QNDecoderCallback callback) {
        // The base class receives the same callback; it is also kept here with its
        // QNDecoderCallback type, which the methods below need for sendCmd, writeCmd and the
        // result events.
        super(scale, user, callback);
        this.callback = callback;
        this.scaleInfo = new ScaleInfo();
        this.scaleInfo.scaleType = scale.scaleType;
        // Reads the unit from ScaleConfigManager when the object is built; the scale-info branch
        // reads the config again on each 0x12 frame.
        this.scaleInfo.unit = ScaleConfigManager.getInstance().getConfig().unit;
    }

    @Override
    public final void writeWeightSetting(UUID uuid, double weight, int method, double leftWeight, int leftMethod) {
        // Weights go to the scale in tenths, truncated, and split into a high and a low byte; for
        // example 65.4 becomes 654, sent as 0x02 and 0x8E.
        int weight1 = (int) (weight * 10);
        int leftWeight1 = (int) (leftWeight * 10);
        byte[] cmd = CmdBuilder.buildCmd(0x1f, cmdCode, 0x10, weight1 >> 8, weight1 & 0xff, method, leftWeight1 >> 8, leftWeight1 & 0xff, leftMethod);
        callback.writeCmd(uuid, cmd);
    }

    /**
     * cmdCode为0x21或秤信息中的对应标志位置位时返回true
     */
    public final boolean hasHeartRate() {
        if (cmdCode == 0x21 || isSpecialFlag) {
            return true;
        } else {
            return false;
        }
    }

    @RequiresApi(api = 18)
    @Override
    public void onCharacteristicData(UUID uuid, byte[] data) {
        if (data == null) {
            return;
        }

        // A battery-level read only counts when it holds exactly one byte; the value is passed
        // unsigned, 0 to 255.
        if (uuid.equals(BleConst.UUID_BATTERY_LEVEL) && data.length == 1) {
            callback.onBatteryLevel(data[0] & 0xff);
        } else if (uuid.toString().equals("00002a25-0000-1000-8000-00805f9b34fb")) {
            StringBuffer buffer = new StringBuffer();
            String result = "";
            for (int i = 0; i < data.length; i++) {
                buffer.append((char) data[i]);
            }
            result = buffer.toString();
            QNLogUtils.log("QNDecoderImpl", "读取的SN=" + result);
            callback.onSerialNumber(result);
        } else  {
            handleNotify(uuid, data);
        }
    }

    @Override
    public final void handleNotify(UUID uuid, byte[] data) {
        if (data == null){
            return;
        }

        // The first byte selects the frame type; frame types not listed fall through to default
        // and are ignored.
        switch (data[0]) {
            case 0x10:
                // Every 0x10 frame carries a weight in bytes 3 and 4, decoded with the weightScale
                // set by the last 0x12 frame; byte 5 then selects realtime, final or heart-rate
                // handling.
                double weight = decodeWeight(weightScale, ConvertUtils.bytesToInt(data[3], data[4])); // 此时的weight不一定是稳定的重量
                if (data[5] == 0x00) {
                    // 首次收到实时重量时上报一次
                    if (!firstReportSent) {
                        // firstReportSent is only set here and is not reset in this class, so the
                        // battery request or the -1 report happens once per decoder.
                        firstReportSent = true;
                        // Scales with cmdCode 0x20 or the extra flag are asked for their battery
                        // level; for all others -1 is reported as the level.
                        if (cmdCode == 0x20 || hasExtraFlag) {
                            callback.requestBattery();
                        } else {
                            callback.onBatteryLevel(-1);
                        }
                    }
                    // State 6 marks a realtime weight; stableWeightTask only reports while this
                    // state holds.
                    updateState(6);
                    lastWeight = weight;
                    measureStartTime = System.currentTimeMillis();
                    double leftWeight = 0.0;
                    // When byte 1 equals 0x0e, bytes 11 and 12 carry a second weight, reported as
                    // the left weight; otherwise 0.0 is passed.
                    if (data[1] == 0x0e) {
                        leftWeight = decodeWeight(weightScale, ConvertUtils.bytesToInt(data[11], data[12]));
                    }
                    callback.onRealtimeWeight(weight, leftWeight);
                    // Removing the pending task before posting it again restarts the 1500 ms
                    // window on each frame, so the weight counts as stable only after 1500 ms
                    // without a new realtime frame; a weight of 0 cancels it without posting a new
                    // one.
                    handler.removeCallbacks(stableWeightTask);

                    if (weight > 0) {
                        // 1500ms内无重量变化，则认为重量稳定
                        handler.postDelayed(stableWeightTask, 1500);
                    }
                } else if (data[5] == 0x01) {
                    // Scale type 0x7F sends its final impedance in segments and takes the else
                    // branch; all other types send one final frame.
                    if (bleScale.scaleType != 0x7F) {
                        // Scales without heart rate get the 0x10 reply at once; scales with heart
                        // rate get no reply here and move to the pending state in the delayed task
                        // instead.
                        if (!hasHeartRate()) {
                            byte[] cmd = CmdBuilder.buildReplyCmd(cmdCode, 0x10);
                            callback.writeCmd(uuid, cmd);
                        }
                        int heartRate = ConvertUtils.bytesToInt(data[6], data[7]);
                        int r50kImpedance = ConvertUtils.bytesToInt(data[8], data[9]);
                        // Raw values of 60000 or more are treated as no reading and stored as 0.
                        heartRate = heartRate >= 60000 ? 0 : heartRate;
                        r50kImpedance = r50kImpedance >= 60000 ? 0 : r50kImpedance;
                        // For example, with a realtime frame at 10000 ms and this frame at 15000
                        // ms, both with the same weight, the gap is 5000 ms and hasMeasured is
                        // true; any change in weight makes it false.
                        boolean hasMeasured = lastWeight == weight && System.currentTimeMillis() - measureStartTime >= 4500; // true表示重量未变化，并且测量时长超过4.5s
                        QNLogUtils.log(QNDecoderImpl.class.getSimpleName(), "本次测量时是否有完整的阻抗测量：" + hasMeasured);
                        BleScaleData scaleData = buildScaleData(weight, Calendar.getInstance().getTime(), heartRate, r50kImpedance, hasMeasured);
                        if (data[1] == 0x0e) {
                            scaleData.setLeftWeight(decodeWeight(weightScale, ConvertUtils.bytesToInt(data[11], data[12])));
                        }
                        // The result is sent 200 ms later; the task uses the packet and the
                        // scaleData built here, and parseUser reads the user fields from the
                        // packet only at that time.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                BleUser user = parseUser(data);
                                ScaleMeasuredBean measuredBean = buildMeasuredBean(scaleData, user);
                                // Heart-rate scales move to state 8 and hand the bean over as
                                // pending, with no guard against repeats; other scales send the
                                // final result only on the first frame, because state 9 blocks
                                // later ones.
                                if (hasHeartRate()) {
                                    updateState(8);
                                    callback.onPendingResult(uuid, measuredBean);
                                } else if (state != 9) {
                                    updateState(9);
                                    // Only for type 0x87, outside special mode and with the
                                    // fat-measurement mode confirmed on by a 0x1b frame, the BMI
                                    // is computed from the height of the decoder's own user, not
                                    // the user parsed from the packet, and sent through
                                    // onBmiResult.
                                    if (bleScale.scaleType == 0x87
                                            && !bleScale.specialMode && impedanceModeOn) {
                                        measuredBean.scaleData.setBmi(measuredBean.scaleData.calcBmi(bleUser.height, measuredBean.scaleData.getWeight()));
                                        callback.onBmiResult(measuredBean);
                                    } else {
                                        callback.onMeasureResult(measuredBean);
                                    }
                                }
                                // The stable weight is reported on each run of this task, even
                                // when the state 9 guard suppressed the result.
                                callback.onStableWeight(weight);
                            }
                        }, 200);
                    } else {
                        // 分段返回阻抗数据
                        int count = (data[6] >> 4) & 0xF;
                        // Byte 6 holds the total segment count in its high nibble and the current
                        // segment in its low nibble; 0x21 means two segments, this being the
                        // first, and 0x22 means the last.
                        int current = data[6] & 0x0F;
                        QNLogUtils.log(QNDecoderImpl.class.getSimpleName(), "count => " + count);
                        QNLogUtils.log(QNDecoderImpl.class.getSimpleName(), "current => " + current);
                        // Each segment is acknowledged by echoing byte 6 back, before it is
                        // parsed.
                        byte[] impedanceResponse = CmdBuilder.buildCmd(0x1F, cmdCode, 0x10, data[6]);
                        callback.writeCmd(uuid, impedanceResponse);
                        // Any segment whose number differs from the count is treated as the first
                        // and only stored in fields; the reading is built only when the last
                        // segment arrives.
                        if (count != current) {
                            double LF20K = ConvertUtils.bytesToDouble(data[7], data[8], resistanceFactor);
                            double LF100K = ConvertUtils.bytesToDouble(data[9], data[10], resistanceFactor);
                            double RF20K = ConvertUtils.bytesToDouble(data[11], data[12], resistanceFactor);
                            double RF100K = ConvertUtils.bytesToDouble(data[13], data[14], resistanceFactor);
                            double LH20K = ConvertUtils.bytesToDouble(data[15], data[16], resistanceFactor);
                            this.lf20k = LF20K;
                            this.lf100k = LF100K;
                            this.rf20k = RF20K;
                            this.rf100k = RF100K;
                            this.lh20k = LH20K;
                            QNLogUtils.log(QNDecoderImpl.class.getSimpleName(), "解析到的电阻 LF20K => " + LF20K);
                            QNLogUtils.log(QNDecoderImpl.class.getSimpleName(), "解析到的电阻 LF100K => " + LF100K);
                            QNLogUtils.log(QNDecoderImpl.class.getSimpleName(), "解析到的电阻 RF20K => " + RF20K);
                            QNLogUtils.log(QNDecoderImpl.class.getSimpleName(), "解析到的电阻 RF100K => " + RF100K);
                            QNLogUtils.log(QNDecoderImpl.class.getSimpleName(), "解析到的电阻 LH20K => " + LH20K);
                        } else {
                            // The last segment carries the remaining five values in the same
                            // positions, bytes 7 to 16, as the first.
                            double LH100K = ConvertUtils.bytesToDouble(data[7], data[8], resistanceFactor);
                            double RH20K = ConvertUtils.bytesToDouble(data[9], data[10], resistanceFactor);
                            double RH100K = ConvertUtils.bytesToDouble(data[11], data[12], resistanceFactor);
                            double T20K = ConvertUtils.bytesToDouble(data[13], data[14], resistanceFactor);
                            double T100K = ConvertUtils.bytesToDouble(data[15], data[16], resistanceFactor);

                            this.lh100k = LH100K;
                            this.rh20k = RH20K;
                            this.rh100k = RH100K;
                            this.t20k = T20K;
                            this.t100k = T100K;

                            QNLogUtils.log(QNDecoderImpl.class.getSimpleName(), "解析到的电阻 LH100K => " + LH100K);
                            QNLogUtils.log(QNDecoderImpl.class.getSimpleName(), "解析到的电阻 RH20K => " + RH20K);
                            QNLogUtils.log(QNDecoderImpl.class.getSimpleName(), "解析到的电阻 RH100K => " + RH100K);
                            QNLogUtils.log(QNDecoderImpl.class.getSimpleName(), "解析到的电阻 T20K => " + T20K);
                            QNLogUtils.log(QNDecoderImpl.class.getSimpleName(), "解析到的电阻 T100K => " + T100K);

                            long timeGap = System.currentTimeMillis() - measureStartTime;
                            QNLogUtils.log(QNDecoderImpl.class.getSimpleName(), "上次体重 => " + lastWeight);
                            QNLogUtils.log(QNDecoderImpl.class.getSimpleName(), "本次体重 => " + weight);
                            QNLogUtils.log(QNDecoderImpl.class.getSimpleName(), "时间差值 => " + timeGap);
                            // Uses the same rule as the single-frame path: same weight as the
                            // latest realtime frame and at least 4500 ms since it.
                            boolean hasMeasured = lastWeight == weight && timeGap >= 4500;

                            QNLogUtils.log(QNDecoderImpl.class.getSimpleName(), "本次测量时是否有完整的阻抗测量：" + hasMeasured);
                            Date date = Calendar.getInstance().getTime();
                            // Unlike the other final-frame paths, this data is built directly with
                            // method 0x07 and the individual impedances instead of through
                            // buildScaleData.
                            BleScaleData scaleData = new BleScaleData();
                            scaleData.setHasMeasured(hasMeasured);
                            scaleData.setWeight(weight);
                            scaleData.setMeasureTime(date);
                            scaleData.setMac(bleScale.mac);
                            scaleData.setMethod(0x07);

                            // The sums are truncated to int; for example 480.7 plus 495.6 gives
                            // 976. The first term comes from the field stored by the first
                            // segment.
                            int r50k = (int) (lh20k + RH20K);
                            int r500k = (int) (LH100K + RH100K);
                            scaleData.setResistance50(r50k);
                            scaleData.setResistance500(r500k);
                            scaleData.setTrueResistance50(r50k);
                            scaleData.setTrueResistance500(r500k);
                            // 设置阻抗
                            scaleData.setResistanceLF20(lh20k);
                            scaleData.setResistanceLF100(LH100K);
                            // 设置阻抗
                            scaleData.setResistanceLH20(lf20k);
                            scaleData.setResistanceLH100(lf100k);
                            // 设置阻抗
                            scaleData.setResistanceRF20(RH20K);
                            scaleData.setResistanceRF100(RH100K);
                            // 设置阻抗
                            scaleData.setResistanceRH20(rf20k);
                            scaleData.setResistanceRH100(rf100k);
                            // 设置阻抗
                            scaleData.setResistanceT20(T20K);
                            scaleData.setResistanceT100(T100K);
                            // processResistance runs on the filled data before calcEightData
                            // derives the eight-electrode values from it and the decoder's user.
                            processResistance(scaleData);

                            // 生成8电极数据
                            scaleData.calcEightData(bleUser, BleScaleData.CATEGORY_SINGLE_BLE_EIGHT);

                            // As in the single-frame path, the result and the stable weight are
                            // sent 200 ms later; the state 9 check makes a repeated last segment
                            // send no second result.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ScaleMeasuredBean measuredBean = buildMeasuredBean(scaleData, bleUser);
                                    QNLogUtils.log(QNDecoderImpl.class.getSimpleName(), "本次测量数据: " + measuredBean.toString());
                                    if (state != 9) {
                                        updateState(9);
                                        // 发送测量数据
                                        callback.onMeasureResult(measuredBean);
                                    }
                                    // 发送重量数据
                                    callback.onStableWeight(weight);
                                }
                            }, 200);
                        }
                    }
                } else if (data[5] == 0x12 || data[5] == 0x11) {
                    // Byte 5 values 0x11 and 0x12 only pass the weight on, with the optional left
                    // weight; they do not touch lastWeight, the state or the stable-weight timer.
                    double leftWeight = 0.0;
                    if (data[1] == 0x0e) {
                        leftWeight = decodeWeight(weightScale, ConvertUtils.bytesToInt(data[11], data[12]));
                    }
                    callback.onRealtimeWeight(weight, leftWeight);
                } else if (data[5] == 0x02) {
                    // The 0x02 result is always acknowledged at once, then handled without delay,
                    // unlike the 0x01 path.
                    byte[] cmd = CmdBuilder.buildReplyCmd(cmdCode, 0x10);
                    callback.writeCmd(uuid, cmd);
                    int heartRate = ConvertUtils.bytesToInt(data[6], data[7]);
                    int r50kImpedance = ConvertUtils.bytesToInt(data[8], data[9]);
                    heartRate = heartRate >= 60000 ? 0 : heartRate;
                    r50kImpedance = r50kImpedance >= 60000 ? 0 : r50kImpedance;
                    boolean hasMeasured = lastWeight == weight && System.currentTimeMillis() - measureStartTime >= 4500; // true表示重量未变化，并且测量时长超过4.5s
                    QNLogUtils.log(QNDecoderImpl.class.getSimpleName(), "本次测量时是否有完整的阻抗测量：" + hasMeasured);
                    BleScaleData scaleData = buildScaleData(weight, Calendar.getInstance().getTime(), heartRate, r50kImpedance, hasMeasured);
                    if (data[1] == 0x0e) {
                        scaleData.setLeftWeight(decodeWeight(weightScale, ConvertUtils.bytesToInt(data[11], data[12])));
                    }
                    // Byte 10 overrides the heart rate that buildScaleData received from bytes 6
                    // and 7.
                    scaleData.setHeartRate(data[10] & 0xff);
                    ScaleMeasuredBean measuredBean = buildMeasuredBean(scaleData, parseUser(data));
                    // Only the first final result moves the state to 9 and is sent; repeated
                    // frames after that are acknowledged but not reported.
                    if (state != 9) {
                        updateState(9);
                        if (bleScale.scaleType == 0x87
                                && !bleScale.specialMode && impedanceModeOn) {
                            double bmi = measuredBean.scaleData.calcBmi(bleUser.height, measuredBean.scaleData.getWeight());
                            measuredBean.scaleData.setBmi(bmi);
                            callback.onBmiResult(measuredBean);
                        } else {
                            callback.onMeasureResult(measuredBean);
                        }
                    }
                }
                break;
            case 0x1b:
                // Byte 3 equal to 1 means the fat-measurement mode was turned on; the field is
                // volatile and read by the result branches above.
                impedanceModeOn = data[3] == 1;
                QNLogUtils.log("设置秤体测脂模式是否成功: " + impedanceModeOn);
                break;
            case 0x21:
                // A 0x21 frame ends the time-sync loop: the retry counter is reset and the
                // repeating task is removed.
                retryCount = 0;
                handler.removeCallbacks(syncTask);
                // Without a production config this is a normal end of measurement; with one, the
                // production commands below are sent instead.
                if (ProductionManager.INSTANCE.config == null) {
                    long offset = 0;
                    // 当前测量完成
                    if (bleScale.scaleType == 0x87) {
                        offset = 300;
                    }
                    callback.onMeasureFinished();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            byte[] measuredCompleteResponse = CmdBuilder.buildCmd(0x22, cmdCode);
                            callback.sendCmd(uuid, measuredCompleteResponse);
                        }
                    }, 250 + offset);
                } else {
                    // The same 0x32 command is written through writeProductionCmd at once and sent
                    // again through sendCmd 300 ms later.
                    byte[] measuredCompleteResponse = CmdBuilder.buildCmd(0x32, cmdCode);
                    callback.writeProductionCmd(uuid, measuredCompleteResponse);
                    // The config is copied to a local so the tasks posted below use this snapshot
                    // even if a later 0x41 frame sets the shared config to null.
                    ProductionConfig config = ProductionManager.INSTANCE.config;
                    if (config != null) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                callback.sendCmd(uuid, measuredCompleteResponse);
                            }
                        }, 300);
                        // After 500 ms one 0x38 command is written per nonzero config value, with
                        // sub-codes 1 to 4 in a fixed order; zero values are skipped.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (config.initWeight != 0) {
                                    byte[] testFunctionCountCmd = CmdBuilder.buildCmd(0x38, cmdCode, 1, config.initWeight);
                                    callback.writeCmd(uuid, testFunctionCountCmd);
                                }
                                if (config.initResistance != 0) {
                                    byte[] testFunctionCountCmd = CmdBuilder.buildCmd(0x38, cmdCode, 2, config.initResistance);
                                    callback.writeCmd(uuid, testFunctionCountCmd);
                                }
                                if (config.initDeadWeight != 0) {
                                    byte[] testFunctionCountCmd = CmdBuilder.buildCmd(0x38, cmdCode, 3, config.initDeadWeight);
                                    callback.writeCmd(uuid, testFunctionCountCmd);
                                }
                                if (config.functionSet != 0) {
                                    byte[] testFunctionCountCmd = CmdBuilder.buildCmd(0x38, cmdCode, 4, config.functionSet);
                                    callback.writeCmd(uuid, testFunctionCountCmd);
                                }
                            }
                        }, 500);
                    }
                }
                // Runs at once in both branches, before any of the delayed commands above have
                // been sent.
                callback.onCompleteReceived();
                break;
            case (byte) 0x12:
                // cmdCode is stored before the length check, so a short 0x12 frame still sets it
                // but changes nothing else.
                cmdCode = data[2] & 0xff;
                if (data.length < 15) {
                    return;
                }
                // The move from state 1 to 5 happens only once per decoder, guarded by
                // measureStarted.
                if (!measureStarted && state == 1) {
                    measureStarted = true;
                    updateState(5);
                }
                firmwareVersion = data[9];
                hardwareVersion = data[11];
                scaleInfo.firmwareVersion = firmwareVersion;
                RealScaleInfoManager.getInstance();
                // Bit 0 of byte 10 selects the weight divisor for all later weights from this
                // scale.
                weightScale = (data[10] & 1) == 1 ? 100.0 : 10.0;
                BleScaleConfig scaleConfig = ScaleConfigManager.getInstance().getConfig();
                int unit = scaleConfig == null ? 1 : scaleConfig.unit;
                int measureMode = scaleConfig == null ? 16 : scaleConfig.measureMode;
                byte flags = data[10];
                int bit1 = flags >> 1 & 1;
                // For example, flags 0x02 set only the high flag, 0x04 set high and mid, and 0x06
                // set all three; full needs both bits 1 and 2.
                hasHighImpedance = bit1 == 1 || (flags >> 2 & 1) == 1;
                int bit2 = flags >> 2 & 1;
                hasMidImpedance = bit2 == 1;
                hasFullImpedance = bit1 == 1 && bit2 == 1;
                // The extra flags and the special heart-rate flag are read only when cmdCode is
                // 255; for other codes they keep their earlier values, false by default.
                if (cmdCode == 255) {
                    hasExtraFlag = (flags >> 4 & 1) == 1;
                    isSpecialFlag = (flags >> 5 & 1) == 1;
                    hasExtraFlag2 = (data[12] >> 6 & 1) == 1;
                }
                callback.onScaleInfo(bleScale.mac, bleScale.modelId);
                // Reported after the flags above are updated, so it reflects this frame's
                // capabilities.
                callback.onHeartRateSupported(hasHeartRate());
                // 根据秤支持的能力确定下发的单位
                int unitMode;
                // The configured unit is sent only if the scale supports it, else a fallback is
                // used: for example, unit 8 on a scale with flags 0x02 has no mid flag, so 2 is
                // sent; a missing config gives unit 1 and mode 16.
                if (unit == 2) {
                    unitMode = 2;
                } else if (unit == 4) {
                    unitMode = hasHighImpedance ? 4 : 1;
                } else if (unit == 8) {
                    unitMode = hasMidImpedance ? 8 : 2;
                } else if (unit == 16) {
                    unitMode = hasFullImpedance ? 16 : 2;
                } else {
                    unitMode = 1;
                }
                int[] params = new int[5];
                params[0] = unitMode;
                params[1] = measureMode;
                params[2] = bleUser.height;
                params[3] = bleUser.getAge();
                // The gender code sent is 0 when the user's gender is 1 and 1 otherwise.
                params[4] = bleUser.gender != 1 ? 1 : 0;
                // The user command uses the cmdCode just read from this frame.
                byte[] userCmd = CmdBuilder.buildCmd(0x13, cmdCode, params);
                callback.writeCmd(uuid, userCmd);
                // In automatic mode the first sync is sent 300 ms after the user command, and the
                // retry task starts 250 ms after that; in manual mode a 0x14 frame starts the sync
                // instead.
                if (!callback.isManualSync()) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            byte[] syncCmd = CmdBuilder.buildCmd(0x20, cmdCode, CmdBuilder.buildTimeParams(lastSyncTime));
                            callback.sendCmd(uuid, syncCmd);
                            handler.postDelayed(syncTask, 250);
                        }
                    }, 300);
                }
                // lastSyncTime is set here, before the delayed task runs, and that task reads the
                // field at run time, so the sync command carries the time of this frame.
                lastSyncTime = System.currentTimeMillis();
                callback.onScaleVersion(firmwareVersion, hardwareVersion);
                break;
            case (byte) 0x14:
            // 0x14 frames only matter in manual sync mode; in automatic mode the sync was already
            // started by the 0x12 branch.
            if (!callback.isManualSync()) {
                break;
                }

            // Sends one sync command at once and starts the retry task, which repeats it until a
            // 0x21 frame arrives.
            byte[] ack = CmdBuilder.buildCmd(0x20, cmdCode, CmdBuilder.buildTimeParams(lastSyncTime));
            callback.sendCmd(uuid, ack);
            // 默认重试3次
            handler.postDelayed(syncTask, 250);
                break;
            case 0x41:
                String.format("%02X%02X", data[4], data[3]);
                // A 0x41 frame clears the production config, so the next 0x21 frame follows the
                // normal completion path.
                ProductionManager.INSTANCE.config = null;
                callback.onVersionReply();
                break;
            case (byte) 0xFD:
                // Only a 0xFD frame whose byte 2 is 113 is handled; bit 0 of byte 3 is passed on
                // as the result.
                if (data[2] == 113) {
                    int ret = data[3] & 0x01;
                    callback.onSettingResult(ret);
                }
                break;
            case 0x23:
                // Type 0x7F stores eight-electrode records in two packets each; other types store
                // one record per packet.
                if (bleScale.scaleType == 0x7F) {
                    byte one = data[3];
                    // Byte 3 holds the total record count in its high nibble and the current
                    // record in its low one; 0x33 means the third of three records, the last.
                    int count = (one >> 4) & 0xF;
                    int current = one & 0x0F;
                    if (count == 0) {
                        QNLogUtils.log(QNDecoderImpl.class.getSimpleName(), "没有存储数据");
                        break;
                    }
                    QNLogUtils.log(QNDecoderImpl.class.getSimpleName(), "总的存储数据笔数: " + count);
                    QNLogUtils.log(QNDecoderImpl.class.getSimpleName(), "当前存储数据笔数: " + current);
                    one = data[4];
                    // Byte 4 holds the packet count and the packet number for the current record
                    // in the same nibble layout; 0x21 is packet 1 of 2.
                    int totalPackets = (one >> 4) & 0xF;
                    int currentPacketNum = one & 0x0F;
                    QNLogUtils.log(QNDecoderImpl.class.getSimpleName(), "存储数据总包数: " + totalPackets);
                    QNLogUtils.log(QNDecoderImpl.class.getSimpleName(), "存储数据当前包数: " + currentPacketNum);
                    // Packets are keyed by packet number, so a repeated number replaces the
                    // earlier packet; the map is not cleared in this class, and the next record
                    // replaces keys 1 and 2.
                    storedPackets.put(currentPacketNum, data);
                    // 当收集完所有数据包后进行解析
                    if (currentPacketNum == totalPackets) {
                        // Parsing starts only when the last packet of a record has arrived and the
                        // map holds as many packets as the record announces.
                        Set<Map.Entry<Integer, byte[]>> entrySet = this.storedPackets.entrySet();
                        if (entrySet.size() == totalPackets) {
                            // 获取并遍历Map的所有键和值
                            byte[] first = null;
                            byte[] second = null;
                            for (Map.Entry<Integer, byte[]> entry : entrySet) {
                                Integer key = entry.getKey();
                                byte[] value = entry.getValue();
                                // Key 1 is the first packet; any other key is taken as the second,
                                // which with two packets is key 2.
                                if (key == 1) {
                                    first = value;
                                } else {
                                    second = value;
                                }
                            }
                            if (first != null && second != null) {
                                // Both packets must carry the same record number in the low nibble
                                // of byte 3; otherwise they come from different records and
                                // nothing is parsed.
                                int firstCurCount = first[3] & 0x0F;
                                int secondCurCount = second[3] & 0x0F;
                                if (firstCurCount == secondCurCount) {
                                    parseStoredEightData(first, second);
                                } else {
                                    QNLogUtils.log(QNDecoderImpl.class.getSimpleName(), "两包数据的CurCNT不一致，不属于同一条存储数据");
                                }
                            } else {
                                QNLogUtils.log(QNDecoderImpl.class.getSimpleName(), "两包数据有一包数据为null");
                            }
                        }
                    }
                    // The collected list is sent only after the last packet of the last record,
                    // for example byte 3 equal to 0x33 and byte 4 equal to 0x22.
                    if (count != current) {
                        return;
                    }
                    if (currentPacketNum != totalPackets) {
                        return;
                    }
                    if (measuredList.size() > 0) {
                        callback.onStoredData(measuredList);
                    }
                } else {
                    // A stored weight of 0 means there is no record, and the packet is skipped
                    // before any other bytes are read.
                    double storedWeight = decodeWeight(weightScale, ConvertUtils.bytesToInt(data[9], data[10]));
                    if (storedWeight == 0){
                        break;
                    }
                    long secondCount = 0;
                    // Bytes 5 to 8 hold a seconds count in little-endian order; for example 0x10,
                    // 0x01, 0x00, 0x00 gives 0x0110, that is 272.
                    for (int i = 0; i < 4; i++) {
                        secondCount |= ((long) (data[5 + i] & 0xff)) << (8 * i);
                    }
                    // 时间戳须不晚于当前时间，且不早于一年前
                    long currentTimeStamp = System.currentTimeMillis();
                    // The constant is added to the seconds count before the conversion to
                    // milliseconds.
                    long timestamp = (secondCount + 946656000L) * 1000;
                    if (currentTimeStamp >= timestamp && currentTimeStamp - timestamp <= 31536000000L) {
                        int h50K = ConvertUtils.bytesToInt(data[11], data[12]);
                        int h500K = ConvertUtils.bytesToInt(data[13], data[14]);
                        // As with live frames, raw impedance values of 60000 or more are stored as
                        // 0.
                        h50K = h50K >= 60000 ? 0 : h50K;
                        h500K = h500K >= 60000 ? 0 : h500K;
                        Date date = new Date(timestamp);
                        BleScaleData scaleData = buildScaleData(storedWeight, date, h50K, h500K, false);
                        // Byte 15 is read as heart rate only when the scale reports heart-rate
                        // support.
                        if (hasHeartRate()) {
                            scaleData.setHeartRate(data[15] & 0xff);
                        }
                        // 有左右脚数据的秤
                        if (data[1] == 0x0e) {
                            int left = ConvertUtils.bytesToInt(data[16], data[17]);
                            scaleData.setLeftWeight(decodeWeight(weightScale, left));
                        }
                        ScaleMeasuredBean scaleMeasuredBean = buildMeasuredBean(scaleData, bleUser);
                        // The firmware version from the last 0x12 frame is attached only when it
                        // is nonzero.
                        if (scaleInfo != null && scaleInfo.firmwareVersion != 0 ) {
                            scaleMeasuredBean.firmwareVersion = this.scaleInfo.firmwareVersion;
                        }
                        measuredList.add(scaleMeasuredBean);
                        // The list is sent when byte 3 equals byte 4; otherwise more packets are
                        // expected. This check is only reached when the timestamp is in range, so
                        // a last record with a rejected time triggers no delivery.
                        if (data[3] != data[4]) {
                            return;
                        }
                        if (measuredList.size() > 0) {
                            callback.onStoredData(measuredList);
                        }
                    } else {
                        QNLogUtils.log(QNDecoderImpl.class.getSimpleName(), "存储的测量时间不正确，则丢弃数据");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 解析两包组成的离线八电极阻抗数据
     * @param firstPacketData
     * @param secondPacketData
     */
    public final void parseStoredEightData(byte[] firstPacketData, byte[] secondPacketData) {

        // A zero weight ends parsing and adds nothing to measuredList, so the caller's delivery
        // check sees no new entry.
        double weight = decodeWeight(weightScale, ConvertUtils.bytesToInt(firstPacketData[9], firstPacketData[10]));
        if (weight == 0) {
            return;
        }

        // The timestamp comes from the first packet only and is decoded as in the single-packet
        // path: bytes 5 to 8, little-endian.
        long secondCount = 0;
        for (int i = 0; i < 4; i++) {
            secondCount |= ((long) (firstPacketData[5 + i] & 0xff)) << (8 * i);
        }
        // 时间戳须不晚于当前时间，且不早于一年前
        long currentTimeStamp = System.currentTimeMillis();
        long timestamp = (secondCount + 946656000L) * 1000;
        if (currentTimeStamp >= timestamp && currentTimeStamp - timestamp <= 31536000000L) {
            double LH20K = ConvertUtils.bytesToDouble(firstPacketData[11], firstPacketData[12], resistanceFactor);
            double LH100K = ConvertUtils.bytesToDouble(firstPacketData[13], firstPacketData[14], resistanceFactor);
            double RH20K = ConvertUtils.bytesToDouble(firstPacketData[15], firstPacketData[16], resistanceFactor);
            // This value spans both packets: its first byte is the last one read from the first
            // packet, byte 17, and its second byte is byte 5 of the second packet.
            double RH100K = ConvertUtils.bytesToDouble(firstPacketData[17], secondPacketData[5], resistanceFactor);

            double LF20K = ConvertUtils.bytesToDouble(secondPacketData[6], secondPacketData[7], resistanceFactor);
            double LF100K = ConvertUtils.bytesToDouble(secondPacketData[8], secondPacketData[9], resistanceFactor);
            double RF20K = ConvertUtils.bytesToDouble(secondPacketData[10], secondPacketData[11], resistanceFactor);
            double RF100K = ConvertUtils.bytesToDouble(secondPacketData[12], secondPacketData[13], resistanceFactor);
            double T20K = ConvertUtils.bytesToDouble(secondPacketData[14], secondPacketData[15], resistanceFactor);
            double T100K = ConvertUtils.bytesToDouble(secondPacketData[16], secondPacketData[17], resistanceFactor);

            // The two combined resistances are the sums of the left and right foot values at each
            // frequency, truncated to int.
            int r50K = (int) (LF20K + RF20K);
            int r500K = (int) (LF100K + RF100K);

            Date date = new Date(timestamp);
            BleScaleData scaleData = new BleScaleData();
            // Stored records never count as a full measurement, unlike live readings, which depend
            // on the 4500 ms rule.
            scaleData.setHasMeasured(false);
            scaleData.setWeight(weight);
            scaleData.setMeasureTime(date);
            scaleData.setMac(bleScale.mac);
            scaleData.setMethod(0x07);

            scaleData.setResistance50(r50K);
            scaleData.setResistance500(r500K);
            scaleData.setTrueResistance50(r50K);
            scaleData.setTrueResistance500(r500K);
            // 设置阻抗
            scaleData.setResistanceLF20(LF20K);
            scaleData.setResistanceLF100(LF100K);
            // 设置阻抗
            scaleData.setResistanceLH20(LH20K);
            scaleData.setResistanceLH100(LH100K);
            // 设置阻抗
            scaleData.setResistanceRF20(RF20K);
            scaleData.setResistanceRF100(RF100K);
            // 设置阻抗
            scaleData.setResistanceRH20(RH20K);
            scaleData.setResistanceRH100(RH100K);
            // 设置阻抗
            scaleData.setResistanceT20(T20K);
            scaleData.setResistanceT100(T100K);

            processResistance(scaleData);
            ScaleMeasuredBean measuredBean = buildMeasuredBean(scaleData, bleUser);
            // The record is only added here; handleNotify decides when the whole list is sent.
            measuredList.add(measuredBean);
        } else {
            // The log shows the total record count and the record number from byte 3 of the first
            // packet, for example 3-2 for 0x32.
            byte curHeader = firstPacketData[3];
            int one = (curHeader >> 4) & 0xF;
            int two = curHeader & 0x0F;
            QNLogUtils.log(QNDecoderImpl.class.getSimpleName(), "存储的测量时间不正确，则丢弃数据：" + one + "-" + two);
        }

    }

    /**
     * Copies the base user. When the packet is longer than 14 bytes, it overrides index, gender,
     * height and birth date from bytes 11 to 14, and, when it is longer than 18 bytes, heightLb
     * and heightKg from bytes 15 to 18.
     */
    public final BleUser parseUser(byte[] data) {
        BleUser bleUser = new BleUser();
        // The copy starts from the decoder's own user so that fields the packet does not carry
        // keep their values.
        bleUser.userTag = this.bleUser.userTag;
        bleUser.birthDate = this.bleUser.birthDate;
        bleUser.height = this.bleUser.height;
        bleUser.gender = this.bleUser.gender;
        bleUser.userType = this.bleUser.userType;
        bleUser.resistance = this.bleUser.resistance;
        if (data.length > 14) {
            StringBuilder builder = new StringBuilder();
            // Byte 11 is appended as a signed Java byte, so 0x05 becomes the text 5 and 0xFF
            // becomes -1.
            builder.append(data[11]);
            builder.append("");
            bleUser.userIndex = builder.toString();
            // A packet gender byte of 1 maps to 0 and any other value to 1, the same mapping the
            // 0x12 branch uses when it sends the user's gender.
            bleUser.gender = (data[12] & 0xff) == 0x01 ? 0 : 1;
            // Height is read unsigned from byte 13, so values from 0 to 255 are possible.
            bleUser.height = data[13] & 0xff;
            int bmi = data[14] & 0xff;
            bleUser.birthDate = this.bleUser.toBirthDate(bmi);
            if (data.length > 18) {
                double heightLb = ConvertUtils.bytesToInt(data[15], data[16]) * 0.1;
                double heightKg = ConvertUtils.bytesToInt(data[17], data[18]) * 0.1;
                bleUser.heightLb = heightLb;
                bleUser.heightKg = heightKg;
            }
        }
        return bleUser;
    }

}
