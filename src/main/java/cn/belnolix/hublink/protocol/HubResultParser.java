/*
 * Turns decoded hub packets into result objects, choosing the handling by the packet's runtime
 * type in one instanceof chain in parseResult. Bike, cadence and speed packets are compared with
 * the previous packet from the same device, kept in the per-instance packetCache. Their raw counts
 * go to SpeedCadenceCalculator, whose cadence and speed outputs are copied into the result, with
 * speed converted to km/h. Skip packets get their rate directly from the count and event-time
 * differences between two packets. Heart-rate results are also stored in the static
 * heartRateCache, shared by all parsers, where the strongest-signal reading per device is kept.
 * ANT setting results, acknowledgements and setting-end packets each add a line to
 * ProtocolLogger's log list, and the other packet kinds are wrapped and returned as they are.
 */
package cn.belnolix.hublink.protocol;

import cn.belnolix.hublink.protocol.bleset.HubCache;
import cn.belnolix.hublink.protocol.common.ProtocolLogger;
import cn.belnolix.hublink.protocol.packets.AckPacket;
import cn.belnolix.hublink.protocol.packets.AntSetOverPacket902;
import cn.belnolix.hublink.protocol.packets.AntSetPacket;
import cn.belnolix.hublink.protocol.packets.BikePacket;
import cn.belnolix.hublink.protocol.packets.BleBroadcastPacket902;
import cn.belnolix.hublink.protocol.packets.BleConnectedPacket;
import cn.belnolix.hublink.protocol.packets.BleDataPacket;
import cn.belnolix.hublink.protocol.packets.BleSetResultPacket902;
import cn.belnolix.hublink.protocol.packets.CadencePacket;
import cn.belnolix.hublink.protocol.packets.FecPacket902;
import cn.belnolix.hublink.protocol.packets.HeartBeatPacket902;
import cn.belnolix.hublink.protocol.packets.HeartRatePacket;
import cn.belnolix.hublink.protocol.packets.HubWorkReportPacket;
import cn.belnolix.hublink.protocol.packets.Packet902;
import cn.belnolix.hublink.protocol.packets.SkipPacket902;
import cn.belnolix.hublink.protocol.packets.SpeedPacket902;
import cn.belnolix.hublink.protocol.packets.ThirdAntPacket;
import cn.belnolix.hublink.protocol.packets.WifiScanPacket902;
import cn.belnolix.hublink.protocol.packets.WifiSetPacket902;
import cn.belnolix.hublink.protocol.packets.WifiSetResultPacket;
import cn.belnolix.hublink.protocol.result.AckResult902;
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
import cn.belnolix.hublink.protocol.result.Result902;
import cn.belnolix.hublink.protocol.result.SkipResult902;
import cn.belnolix.hublink.protocol.result.SpeedResult902;
import cn.belnolix.hublink.protocol.result.ThirdAntResult902;
import cn.belnolix.hublink.protocol.result.WifiScanResult902;
import cn.belnolix.hublink.protocol.result.WifiSetResult902;
import cn.belnolix.hublink.protocol.result.WifiSetResultResult902;
import cn.belnolix.hublink.utils.DateUtils;
import cn.belnolix.hublink.utils.HexUtil;
import cn.belnolix.hublink.utils.StringUtil;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stateful parser: results for bike, cadence, speed and skip packets depend on earlier packets
 * from the same device that passed through this same instance, so one instance should see a
 * device's whole packet stream.
 */
public class HubResultParser {
    /**
     * Static, so every parser instance reads and writes the same map. Keys are "heartrate"
     * followed by the device id, values are HeartRateResult902 objects. The shown code only ever
     * puts entries, replacing one only when a reading with a higher rssi arrives.
     */
    public static final ConcurrentHashMap heartRateCache;
    /**
     * Gets raw wheel and crank counts for bike, cadence and speed packets, keyed by device id; any
     * history it needs between calls lives in this per-instance object.
     */
    public final SpeedCadenceCalculator calculator;
    /**
     * Last packet seen per device. Bike, cadence and speed packets use the device id followed by
     * the device type as key; skip packets use the device id alone.
     */
    public final ConcurrentHashMap packetCache;

    static {
        // Touching the HubCache singleton here makes it exist once this class is loaded, before
        // any parser is built.
        HubCache.getInstance();
        heartRateCache = new ConcurrentHashMap();
    }

    /**
     * Each parser starts with an empty packet history and its own calculator, so the first bike,
     * cadence, speed or skip packet per device yields no computed rate.
     */
    public HubResultParser() {
        SpeedCadenceCalculator calculator = new SpeedCadenceCalculator();
        this.calculator = calculator;
        this.packetCache = new ConcurrentHashMap();
    }

    /**
     * Wraps a FEC packet in its result type with no further computation; parseResult uses it for
     * FecPacket902, and it is static so it can be called without a parser.
     */
    public static FecResult902 toFecResult(FecPacket902 fecPacket) {
        FecResult902 result = new FecResult902(fecPacket);
        String.valueOf(fecPacket.hubId);
        String.valueOf(fecPacket.deviceId);
        return result;
    }

    /**
     * Returns one result per packet, or null when the packet is null, matches none of the handled
     * types, or is a skip packet repeating the stored event time. The first matching instanceof
     * branch decides the handling, so a packet class extending another handled class is treated by
     * whichever test comes first.
     */
    public final Result902 parseResult(Packet902 packet) {
        // A null packet leaves both caches untouched.
        if (packet == null) {
            return null;
        }

        ConcurrentHashMap cache = this.packetCache;
        SpeedCadenceCalculator calculator = this.calculator;

        // Only one branch of the chain below runs, so at most one of these locals becomes
        // non-null; the later if blocks then pick that one as the result.
        Result902 result = null;
        BikeResult902 bikeResult902 = null;
        CadenceResult902 cadenceResult902 = null;
        SpeedResult902 speedResult902 = null;
        SkipResult902 skipResult902 = null;
        HeartRateResult902 heartRateResult902 = null;
        AntSetResult902 antSetResult902 = null;
        BleBroadcastResult902 bleBroadcastResult902 = null;
        HeartBeatResult902 heartBeatResult = null;
        WifiSetResult902 wifiSetResult902 = null;
        WifiSetResultResult902 setResultResult902 = null;
        WifiScanResult902 wifiScanResult902 = null;
        AckResult902 ackResult = null;
        FecResult902 fecResult902 = null;
        ThirdAntResult902 thirdAntResult902 = null;
        AntSetOverResult902 antSetOverResult902 = null;
        BleConnectedResult902 bleConnectedResult902 = null;
        BleSetResultResult902 bleSetResult902 = null;
        BleDataResult902 bleDataResult902 = null;
        HubWorkReportResult902 hubWorkReportResult902 = null;

        if (packet instanceof BikePacket) {
            BikePacket bikePacket = (BikePacket) packet;
            String cacheKey = String.valueOf(bikePacket.deviceId);
            // No earlier packet under this key means this is the first bike packet for the device:
            // it is only stored, and cadence and speed keep whatever values the BikeResult902
            // constructor gave them.
            Packet902 prevPacket = (Packet902) cache.get(cacheKey + bikePacket.deviceType);
            bikeResult902 = new BikeResult902(bikePacket);
            // bikeCicleNum is the raw cumulative crank count straight from the packet, set whether
            // or not a previous packet exists.
            bikeResult902.bikeCicleNum = bikePacket.cadenceCount;
            if (prevPacket instanceof BikePacket) {
                // Seconds since the epoch, passed as a string like all the other raw values,
                // because the calculator takes a map of strings.
                long timestamp = System.currentTimeMillis() / 1000;
                HashMap rawData = new HashMap();
                rawData.put("timestamps", String.valueOf(timestamp));
                rawData.put("wheelCount", String.valueOf(bikePacket.wheelCount));
                rawData.put("wheelTime", String.valueOf(bikePacket.wheelTime));
                rawData.put("cadenceCount", String.valueOf(bikePacket.cadenceCount));
                rawData.put("cadenceTime", String.valueOf(bikePacket.cadenceTime));
                // The device id alone is the calculator's key, while packetCache also appends the
                // device type. The circumference is scaled by 1/100 before the call, e.g. 210
                // becomes 2.1.
                HashMap calculated = calculator.calculate(rawData, cacheKey, bikePacket.wheelCircumference / 100.0d);
                if (calculated.get("cadence") != null) {
                    // The calculator returns strings; if one is not numeric, Double.valueOf throws
                    // NumberFormatException out of parseResult. The cast truncates, e.g. 87.9
                    // becomes 87, and a negative value leaves cadence unchanged.
                    double cadence = Double.valueOf((String) calculated.get("cadence")).doubleValue();
                    int cadenceInt = (int) cadence;
                    if (cadence >= 0.0d) {
                        bikeResult902.cadence = cadenceInt;
                    }
                }
                if (calculated.get("speed") != null) {
                    // m/s to km/h
                    double speed = Double.valueOf((String) calculated.get("speed")).doubleValue() * 3.6d;
                    // A negative speed is dropped and the constructor's value stays; a calculator
                    // speed of 5.0 becomes 18.0 here.
                    if (speed >= 0.0d) {
                        bikeResult902.speed = speed;
                    }
                }
                String.valueOf(bikePacket.hubId);
                String.valueOf(bikePacket.deviceId);
            }
            // The current packet is stored after the calculation, so the next packet from this
            // device is compared against this one.
            cache.put(cacheKey + bikePacket.deviceType, bikePacket);

        } else if (packet instanceof CadencePacket) {
            CadencePacket cadencePacket = (CadencePacket) packet;
            String cacheKey = String.valueOf(cadencePacket.deviceId);
            Packet902 prevPacket = (Packet902) cache.get(cacheKey + cadencePacket.deviceType);
            cadenceResult902 = new CadenceResult902(cadencePacket);
            cadenceResult902.bikeCicleNum = cadencePacket.cadenceCount;
            // Cadence-only sensors send no wheel data, so only cadence entries are passed and only
            // the "cadence" output is read.
            if (prevPacket instanceof CadencePacket) {
                long timestamp2 = System.currentTimeMillis() / 1000;
                HashMap rawData2 = new HashMap();
                rawData2.put("timestamps", String.valueOf(timestamp2));
                rawData2.put("cadenceCount", String.valueOf(cadencePacket.cadenceCount));
                rawData2.put("cadenceTime", String.valueOf(cadencePacket.cadenceTime));
                // The circumference argument is passed with the same 1/100 scaling as for bike
                // packets, although no wheel entries are in the map.
                HashMap calculated2 = calculator.calculate(rawData2, cacheKey, cadencePacket.wheelCircumference / 100.0d);
                if (calculated2.get("cadence") != null) {
                    double cadence2 = Double.valueOf((String) calculated2.get("cadence")).doubleValue();
                    int cadenceInt2 = (int) cadence2;
                    if (cadence2 >= 0.0d) {
                        cadenceResult902.cadence = cadenceInt2;
                    }
                }
                String.valueOf(cadencePacket.hubId);
                String.valueOf(cadencePacket.deviceId);
            }
            // Stored after use so the next cadence packet from this device pairs with it.
            cache.put(cacheKey + cadencePacket.deviceType, cadencePacket);

        } else if (packet instanceof SpeedPacket902) {
            SpeedPacket902 speedPacket = (SpeedPacket902) packet;
            String cacheKey = String.valueOf(speedPacket.deviceId);
            Packet902 prevPacket2 = (Packet902) cache.get(cacheKey + speedPacket.deviceType);
            speedResult902 = new SpeedResult902(speedPacket);
            // wheelNum and rateTimestamp are passed as the wheel count and wheel time, and
            // packetTag scaled by 1/100 is the third argument; only the "speed" output is read.
            if (prevPacket2 instanceof SpeedPacket902) {
                long timestamp3 = System.currentTimeMillis() / 1000;
                HashMap rawData3 = new HashMap();
                rawData3.put("timestamps", String.valueOf(timestamp3));
                rawData3.put("wheelCount", String.valueOf(speedPacket.wheelNum));
                rawData3.put("wheelTime", String.valueOf(speedPacket.rateTimestamp));
                HashMap calculated3 = calculator.calculate(rawData3, cacheKey, speedPacket.packetTag / 100.0d);
                if (calculated3.get("speed") != null) {
                    // m/s to km/h
                    double speed2 = Double.valueOf((String) calculated3.get("speed")).doubleValue() * 3.6d;
                    if (speed2 >= 0.0d) {
                        speedResult902.speed = speed2;
                    }
                }
                String.valueOf(speedPacket.hubId);
                String.valueOf(speedPacket.deviceId);
            }
            // Stored even on the first packet, so a rate appears from the second speed packet on.
            cache.put(cacheKey + speedPacket.deviceType, speedPacket);

        } else if (packet instanceof SkipPacket902) {
            SkipPacket902 skipPacket = (SkipPacket902) packet;
            String cacheKey = String.valueOf(skipPacket.deviceId);
            // Skip packets are keyed by device id alone, with no device type appended.
            Packet902 prevPacket3 = (Packet902) cache.get(cacheKey);
            skipResult902 = new SkipResult902(skipPacket);
            skipResult902.skipCicleNum = skipPacket.skipCount;
            if (prevPacket3 instanceof SkipPacket902) {
                SkipPacket902 skipPacket2 = (SkipPacket902) prevPacket3;
                // Both event times come from the device, so this difference is in its timer ticks,
                // not wall-clock time.
                int timeDiff = skipPacket.eventTime - skipPacket2.eventTime;
                // A packet with the same event time as the stored one produces no result:
                // skipResult902 becomes null, parseResult returns null, and the cache keeps the
                // older packet.
                if (timeDiff == 0) {
                    skipResult902 = null;
                } else {
                    // event time counts in 1/1024 s and wraps around; scale 1, rounding mode 4 = ROUND_HALF_UP
                    double speed = new BigDecimal((skipPacket.skipCount - skipPacket2.skipCount) * 1.0d * 1024.0d
                            / (timeDiff < 0 ? timeDiff + 65535 : timeDiff))
                            .setScale(1, 4).doubleValue();
                    // A count that went down, such as after a counter reset, yields a negative
                    // rate, which is reported as 0.0.
                    skipResult902.speed = speed < 0.0d ? 0.0d : speed;
                    // The stored packet moves forward only when the time gap is non-zero, so the
                    // rate is always measured against the last packet that produced one.
                    cache.put(cacheKey, skipPacket);
                }
            } else {
                cache.put(cacheKey, skipPacket);
            }

        } else if (packet instanceof HeartRatePacket) {
            HeartRatePacket heartRatePacket = (HeartRatePacket) packet;
            // Only the result object is built here; caching in heartRateCache happens after the
            // chain.
            heartRateResult902 = new HeartRateResult902(heartRatePacket);

        } else if (packet instanceof AntSetPacket) {
            AntSetPacket antSetPacket = (AntSetPacket) packet;
            antSetResult902 = new AntSetResult902(antSetPacket);

        } else if (packet instanceof BleBroadcastPacket902) {
            BleBroadcastPacket902 bleBroadcastPacket = (BleBroadcastPacket902) packet;
            bleBroadcastResult902 = new BleBroadcastResult902(bleBroadcastPacket);

        } else if (packet instanceof HeartBeatPacket902) {
            HeartBeatPacket902 heartBeatPacket = (HeartBeatPacket902) packet;
            heartBeatResult = new HeartBeatResult902(heartBeatPacket);

        } else if (packet instanceof WifiSetPacket902) {
            WifiSetPacket902 wifiSetPacket = (WifiSetPacket902) packet;
            wifiSetResult902 = new WifiSetResult902(wifiSetPacket);

        } else if (packet instanceof WifiSetResultPacket) {
            WifiSetResultPacket wifiSetResultPacket = (WifiSetResultPacket) packet;
            setResultResult902 = new WifiSetResultResult902(wifiSetResultPacket);

        } else if (packet instanceof WifiScanPacket902) {
            WifiScanPacket902 wifiScanPacket = (WifiScanPacket902) packet;
            wifiScanResult902 = new WifiScanResult902(wifiScanPacket);

        } else if (packet instanceof AckPacket) {
            AckPacket ackPacket = (AckPacket) packet;
            ackResult = new AckResult902(ackPacket);

        } else if (packet instanceof FecPacket902) {
            // FEC packets go through the static helper so the same conversion can also be used
            // outside parseResult.
            fecResult902 = toFecResult((FecPacket902) packet);

        } else if (packet instanceof ThirdAntPacket) {
            ThirdAntPacket thirdAntPacket = (ThirdAntPacket) packet;
            thirdAntResult902 = new ThirdAntResult902(thirdAntPacket);

        } else if (packet instanceof AntSetOverPacket902) {
            AntSetOverPacket902 antSetOverPacket = (AntSetOverPacket902) packet;
            antSetOverResult902 = new AntSetOverResult902(antSetOverPacket);

        } else if (packet instanceof BleConnectedPacket) {
            BleConnectedPacket bleConnectedPacket = (BleConnectedPacket) packet;
            bleConnectedResult902 = new BleConnectedResult902(bleConnectedPacket);

        } else if (packet instanceof BleSetResultPacket902) {
            BleSetResultPacket902 bleSetResultPacket = (BleSetResultPacket902) packet;
            bleSetResult902 = new BleSetResultResult902(bleSetResultPacket);

        } else if (packet instanceof BleDataPacket) {
            BleDataPacket bleDataPacket = (BleDataPacket) packet;
            bleDataResult902 = new BleDataResult902(bleDataPacket);

        } else if (packet instanceof HubWorkReportPacket) {
            HubWorkReportPacket hubWorkReportPacket = (HubWorkReportPacket) packet;
            hubWorkReportResult902 = new HubWorkReportResult902(hubWorkReportPacket);
        }

        if (heartRateResult902 != null) {
            HashMap deviceData = new HashMap();
            deviceData.put("deviceNumber", heartRateResult902.deviceId + "");
            deviceData.put("dataType", heartRateResult902.dataType + "");
            deviceData.put("heartRate", heartRateResult902.heartRate + "");

            HeartRateResult902 cachedHeartRate = (HeartRateResult902) heartRateCache.get("heartrate" + heartRateResult902.deviceId);
            // markTime is set on every new reading before the comparison, so a cached entry
            // carries the time it was received.
            heartRateResult902.markTime = System.currentTimeMillis();
            // keep the reading with the stronger signal
            if (cachedHeartRate != null) {
                // Only a strictly higher rssi replaces the cached entry; an equal or weaker signal
                // keeps the older reading, yet the new reading is still returned to the caller.
                if (heartRateResult902.rssi > cachedHeartRate.rssi) {
                    heartRateCache.put("heartrate" + heartRateResult902.deviceId, heartRateResult902);
                }
            } else {
                heartRateCache.put("heartrate" + heartRateResult902.deviceId, heartRateResult902);
            }
            // The returned value is the new reading, not the cached one, even when the cache kept
            // an older, stronger one.
            result = heartRateResult902;
        }
        if (bikeResult902 != null) {
            HashMap deviceData2 = new HashMap();
            deviceData2.put("deviceNumber", bikeResult902.deviceId + "");
            deviceData2.put("dataType", bikeResult902.dataType + "");
            deviceData2.put("cadence", bikeResult902.cadence + "");
            deviceData2.put("speed", bikeResult902.speed + "");
            deviceData2.put("bikeCicleNum", bikeResult902.bikeCicleNum + "");
            result = bikeResult902;
        }
        if (cadenceResult902 != null) {
            HashMap deviceData3 = new HashMap();
            deviceData3.put("deviceNumber", cadenceResult902.deviceId + "");
            deviceData3.put("dataType", cadenceResult902.dataType + "");
            deviceData3.put("cadence", cadenceResult902.cadence + "");
            deviceData3.put("bikeCicleNum", cadenceResult902.bikeCicleNum + "");
            result = cadenceResult902;
        }
        if (speedResult902 != null) {
            HashMap deviceData4 = new HashMap();
            deviceData4.put("deviceNumber", speedResult902.deviceId + "");
            deviceData4.put("dataType", speedResult902.dataType + "");
            deviceData4.put("speed", speedResult902.speed + "");
            result = speedResult902;
        }
        if (skipResult902 != null) {
            HashMap deviceData4 = new HashMap();
            deviceData4.put("deviceNumber", skipResult902.deviceId + "");
            deviceData4.put("dataType", skipResult902.dataType + "");
            deviceData4.put("speed", skipResult902.speed + "");
            deviceData4.put("skipCicleNum", skipResult902.skipCicleNum + "");
            result = skipResult902;
        }
        if (antSetResult902 != null) {
            HashMap deviceData5 = new HashMap();
            int errCode = antSetResult902.errCode;
            deviceData5.put("errCode", errCode + "");
            deviceData5.put("deviceId", antSetResult902.deviceId + "");
            deviceData5.put("hubId", antSetResult902.hubId + "");
            deviceData5.put("deviceType", antSetResult902.deviceType + "");
            // Creates the logger instance on first use before appending to its static logs list.
            if (ProtocolLogger.instance == null) {
                ProtocolLogger.instance = new ProtocolLogger();
            }
            // An errCode of 0 is reported as a successful setting and any other value as a failed
            // one.
            String statusStr = errCode == 0 ? "设置成功!" : "设置失败!";
            // The log line holds the current time, a result tag, the hub id, the device id and the
            // success or failure text.
            String message = DateUtils.getCurrentTime() + " 【结果】 HubId为 " + antSetResult902.hubId
                    + " ，的 deviceId：" + antSetResult902.deviceId + "设置结果：" + statusStr;
            // Every ANT setting result adds one line to the shared log list; nothing here trims
            // the list.
            ProtocolLogger.logs.add(message);
            result = antSetResult902;
        }
        if (bleBroadcastResult902 != null) {
            HashMap deviceData6 = new HashMap();
            deviceData6.put("bleMac", bleBroadcastResult902.bleMac + "");
            deviceData6.put("uuid", bleBroadcastResult902.bleNameTail + "");
            deviceData6.put("bleName", bleBroadcastResult902.bleName + "");
            deviceData6.put("deviceId", bleBroadcastResult902.deviceId + "");
            deviceData6.put("heartRate", bleBroadcastResult902.bleStatus + "");
            result = bleBroadcastResult902;
        }
        if (heartBeatResult != null) {
            HashMap deviceData7 = new HashMap();
            deviceData7.put("hubId", heartBeatResult.hubId + "");
            deviceData7.put("hubMac", heartBeatResult.hubMac + "");
            deviceData7.put("version", heartBeatResult.version + "");
            deviceData7.put("hubPower", heartBeatResult.hubPower + "");
            deviceData7.put("sendFrequency", heartBeatResult.sendFrequency + "");
            deviceData7.put("hubDataSource", heartBeatResult.hubDataSource + "");
            deviceData7.put("hubRemarksLen", heartBeatResult.hubRemarksLen + "");
            byte[] remarksBytes = heartBeatResult.hubRemarksBytes;
            if (remarksBytes == null) {
                deviceData7.put("hubRemarks", "");
            } else {
                deviceData7.put("hubRemarks", HexUtil.bytesToHexString(remarksBytes));
            }
            String limitBleName = heartBeatResult.limitBleName;
            if (StringUtil.isEmpty(limitBleName)) {
                limitBleName = "";
            }
            deviceData7.put("limitBleName", limitBleName);
            String limitUuid = heartBeatResult.limitUUID;
            if (StringUtil.isEmpty(limitUuid)) {
                limitUuid = "";
            }
            deviceData7.put("limitUUID", limitUuid);
            deviceData7.put("rssi", heartBeatResult.rssi + "");
            deviceData7.put("networkSign", heartBeatResult.networkSign + "");
            deviceData7.put("ip", heartBeatResult.networkSignExt + "");
            deviceData7.put("port", heartBeatResult.port + "");
            deviceData7.put("softwareInfo", heartBeatResult.softwareInfo);
            deviceData7.put("hardwareInfo", heartBeatResult.hardwareInfo);
            String.valueOf(heartBeatResult.hubId);
            result = heartBeatResult;
        }
        if (wifiSetResult902 != null) {
            HashMap deviceData8 = new HashMap();
            deviceData8.put("hubId", wifiSetResult902.hubId + "");
            deviceData8.put("hubMac", wifiSetResult902.hubMac + "");
            deviceData8.put("softwareInfo", wifiSetResult902.softwareInfo);
            deviceData8.put("hardwareInfo", wifiSetResult902.hardwareInfo);
            deviceData8.put("hubPower", wifiSetResult902.hubPower + "");
            deviceData8.put("wifiRemarks", wifiSetResult902.wifiRemarks + "");
            String.valueOf(wifiSetResult902.hubId);
            result = wifiSetResult902;
        }
        if (setResultResult902 != null) {
            HashMap deviceData9 = new HashMap();
            deviceData9.put("hubId", setResultResult902.hubId + "");
            deviceData9.put("hubMac", setResultResult902.hubMac + "");
            deviceData9.put("wifiSetResult", setResultResult902.wifiSetResult + "");
            String.valueOf(setResultResult902.hubId);
            result = setResultResult902;
        }
        if (wifiScanResult902 != null) {
            // Wi-Fi scan results are returned exactly as the constructor built them.
            result = wifiScanResult902;
        }
        if (fecResult902 != null) {
            HashMap deviceData10 = new HashMap();
            deviceData10.put("hubId", fecResult902.hubId + "");
            deviceData10.put("hubMac", fecResult902.hubMac + "");
            deviceData10.put("deviceId", fecResult902.deviceId + "");
            deviceData10.put("deviceType", fecResult902.deviceType + "");
            deviceData10.put("transType", fecResult902.transType + "");
            deviceData10.put("heartRate", fecResult902.heartRate + "");
            deviceData10.put("fecSpeed", fecResult902.fecSpeed + "");
            deviceData10.put("fecMetabolism", fecResult902.fecMetabolism + "");
            deviceData10.put("calorieBurn", fecResult902.calorieBurn.doubleValue() + "");
            deviceData10.put("fecCalorie", fecResult902.fecDistance.doubleValue() + "");
            deviceData10.put("fecCadence", fecResult902.fecCadence + "");
            deviceData10.put("fecSumPower", fecResult902.fecSumPower + "");
            deviceData10.put("fecInstantPower", fecResult902.fecInstantPower + "");
            result = fecResult902;
        }
        if (thirdAntResult902 != null) {
            HashMap deviceData11 = new HashMap();
            deviceData11.put("hubId", thirdAntResult902.hubId + "");
            deviceData11.put("hubMac", thirdAntResult902.hubMac + "");
            deviceData11.put("deviceId", thirdAntResult902.deviceId + "");
            deviceData11.put("deviceType", thirdAntResult902.deviceType + "");
            deviceData11.put("transType", thirdAntResult902.channelId + "");
            deviceData11.put("antPageBytes", thirdAntResult902.antData + "");
            result = thirdAntResult902;
        }
        if (ackResult != null) {
            HashMap deviceData12 = new HashMap();
            int serialNumber = ackResult.ackPacketSerialNumber;
            deviceData12.put("ackPacketSerialNumber", serialNumber + "");
            String.valueOf(ackResult.hubId);
            if (ProtocolLogger.instance == null) {
                ProtocolLogger.instance = new ProtocolLogger();
            }
            // The log line records the hub id and the serial number of the setting packet the hub
            // acknowledged.
            String message2 = DateUtils.getCurrentTime() + " 【发送】hubId为" + ackResult.hubId
                    + " 的设置数据包下发已收到应答包 ，包序号为：" + serialNumber;
            // One line per acknowledgement, appended to the same static list as the setting
            // results.
            ProtocolLogger.logs.add(message2);
            result = ackResult;
        }
        if (antSetOverResult902 != null) {
            new HashMap().put("uploadStatus", antSetOverResult902.uploadStatus + "");
            if (ProtocolLogger.instance == null) {
                ProtocolLogger.instance = new ProtocolLogger();
            }
            // Logged when the hub reports that the setting download has ended, tagged with the hub
            // id only.
            String message3 = DateUtils.getCurrentTime() + " 【结束】hubId为" + antSetOverResult902.hubId
                    + " 的设置数据包下发已收到设置结束包";
            ProtocolLogger.logs.add(message3);
            String.valueOf(antSetOverResult902.hubId);
            result = antSetOverResult902;
        }
        if (bleConnectedResult902 != null) {
            // BLE connection, BLE setting result and BLE data packets need no extra processing and
            // are returned as built.
            result = bleConnectedResult902;
        }
        if (bleSetResult902 != null) {
            result = bleSetResult902;
        }
        if (bleDataResult902 != null) {
            result = bleDataResult902;
        }
        if (hubWorkReportResult902 != null) {
            HashMap deviceData14 = new HashMap(16);
            deviceData14.put("temperature", hubWorkReportResult902.temperature + "");
            deviceData14.put("humidity", hubWorkReportResult902.humidity + "");
            deviceData14.put("armbandCount", hubWorkReportResult902.armbandCount + "");
            deviceData14.put("workTime", hubWorkReportResult902.workTime + "");
            deviceData14.put("reportSumCount", hubWorkReportResult902.reportSumCount + "");
            deviceData14.put("unReportSumTime", hubWorkReportResult902.unReportSumTime + "");
            // Hub work reports are returned as the constructor built them, with no cache or log
            // update.
            result = hubWorkReportResult902;
        }
        // Null here means the packet was null, matched no handled type, or was a skip packet
        // repeating the stored event time.
        return result;
    }
}
