/*
 * Turns cumulative revolution counters from speed and cadence sensors into cadence, speed and
 * distance readings, kept separately per device id. calculate finds or creates one
 * SpeedCadenceState per device in the shared states list. It subtracts the packet stored in that
 * state from the current one, then stores the current packet as the next baseline. Zero readings
 * are held at the last value for a while, and sudden jumps are replaced by the previous value.
 * Results come back as a map of strings, where -1.0 means no reading yet.
 */
package cn.belnolix.hublink.protocol;

import java.util.ArrayList;
import java.util.HashMap;

public class SpeedCadenceCalculator {

    /**
     * Raw list of SpeedCadenceState, one per device id; it is searched linearly on every call and
     * entries are never removed, so per-device state lives as long as this calculator.
     */
    public final ArrayList states = new ArrayList<>();

    /**
     * inputData values must be Strings that Double.valueOf parses; a packet with cadenceCount
     * needs timestamps and cadenceTime, and one with wheelCount needs timestamps and wheelTime.
     */
    public final HashMap calculate(HashMap inputData, String deviceId, double wheelCircumference) {
        double cadence, speed, distance = 0.0;
        SpeedCadenceState state = null;
        for (int i = 0; i < states.size(); i++) {
            SpeedCadenceState s = (SpeedCadenceState) states.get(i);
            if (s.deviceId.equals(deviceId)) {
                state = s;
                break;
            }
        }
        // wheelCircumference is taken only here, on a device's first call; the argument is ignored
        // on later calls for the same id.
        if (state == null) {
            state = new SpeedCadenceState();
            state.deviceId = deviceId;
            state.wheelCircumference = wheelCircumference;
            states.add(state);
        }
        final HashMap data = new HashMap<>();

        HashMap cadenceMap = new HashMap<>();
        HashMap lastCadenceData = state.lastCadenceData;
        // The first cadence packet only becomes the baseline and the result is -1.0. If a baseline
        // exists but the packet has no cadenceCount, the result has no cadence key at all.
        if (lastCadenceData.keySet().size() == 0) {
            cadenceMap.put("cadence", "-1.0");
            if (inputData.get("cadenceCount") != null) {
                lastCadenceData.clear();
                lastCadenceData.putAll(inputData);
            }
        } else if (inputData.get("cadenceCount") != null) {

            double lastTimestamps = Double.valueOf((String) lastCadenceData.get("timestamps"));
            double timestamps = Double.valueOf((String) inputData.get("timestamps"));
            double lastCadenceCount = Double.valueOf((String) lastCadenceData.get("cadenceCount"));
            double cadenceCount = Double.valueOf((String) inputData.get("cadenceCount"));
            double lastCadenceTime = Double.valueOf((String) lastCadenceData.get("cadenceTime"));
            double cadenceTime = Double.valueOf((String) inputData.get("cadenceTime"));
            // Packets 5 or more timestamp units apart (timeWindow) count as stale, and the cadence
            // is forced to 0 even if the counters moved.
            if ((timestamps - lastTimestamps) < state.timeWindow) {
                cadenceCount = SpeedCadenceState.correctOverflow(cadenceCount - lastCadenceCount, 2);
                cadenceTime = SpeedCadenceState.correctOverflow(cadenceTime - lastCadenceTime, 2);
                // Times are in 1/1024 units: 2 revolutions over a time delta of 2048 give 2 / 2 *
                // 60 = 60 per minute. A zero time delta gives 0.
                cadence = (cadenceTime != 0) ? (cadenceCount / (cadenceTime / 1024) * 60) : 0;
            } else {
                cadence = 0;
            }
            // The baseline is replaced before the zero and jump handling below, so a rejected jump
            // can still clear it and make the next call start over with -1.0.
            lastCadenceData.clear();
            lastCadenceData.putAll(inputData);
            HashMap tcHistory = state.cadenceHistory;
            // A zero is replaced by lastCadence until the zero run lasts longer than timeWindow.
            // If the first zero packet is stored at t=10, a zero at t=13 reports lastCadence, and
            // one at t=16 (16-10=6>5) reports 0.
            if (cadence == 0.0) {
                boolean isUseLast = false;
                if (tcHistory.keySet().size() <= 0) {
                    tcHistory.putAll(lastCadenceData);
                } else {
                    double cachedTime = Double.valueOf((String) tcHistory.get("timestamps"));
                    if ((timestamps - cachedTime) > state.timeWindow) {
                        isUseLast = true;
                    }
                }
                if (!isUseLast) {
                    cadence = state.lastCadence;
                }
                state.lastCadence = cadence;
                cadenceMap.put("cadence", String.valueOf(cadence));
            } else {
                // Above 120, a rise of more than 50 over lastCadence is rejected. From 80, a
                // reading of 140 reports 80 and resets state. Because lastCadence starts at -1, a
                // first reading of 130 reports -1.
                if(cadence > 120.){
                    double previousCadence = state.lastCadence;
                    if(cadence-previousCadence>50.){
                        tcHistory.clear();
                        lastCadenceData.clear();
                        state.lastCadence = -1;
                        cadence = previousCadence;
                    }
                }
                // Values above 300 are replaced by the last value.
                if (cadence > 300.0) {
                    cadence = state.lastCadence;
                }
                state.lastCadence = cadence;
                cadenceMap.put("cadence", String.valueOf(cadence));
                // A nonzero reading ends any zero run, so the next zero starts a fresh timeWindow.
                if (tcHistory.keySet().size() > 0) {
                    tcHistory.clear();
                }
            }
        }

        HashMap speedMap = new HashMap<>();

        HashMap lastWheelData = state.lastWheelData;
        // Same baseline rule as cadence: the first wheel packet is only stored, and speed is -1.0.
        if (lastWheelData.keySet().size() == 0) {
            speedMap.put("speed", "-1.0");
            speedMap.put("distance", "-1.0");
            if (inputData.get("wheelCount") != null) {
                lastWheelData.clear();
                lastWheelData.putAll(inputData);
            }
        } else if (inputData.get("wheelCount") != null) {
            double lastTimestamps = Double.valueOf((String) lastWheelData.get("timestamps"));
            double timestamps = Double.valueOf((String) inputData.get("timestamps"));
            double lastWheelCount = Double.valueOf((String) lastWheelData.get("wheelCount"));
            double wheelCount = Double.valueOf((String) inputData.get("wheelCount"));
            double lastWheelTime = Double.valueOf((String) lastWheelData.get("wheelTime"));
            double wheelTime = Double.valueOf((String) inputData.get("wheelTime"));

            // Counter deltas are wrapped before the timestamp check, so distance is reported even
            // when the speed is treated as stale.
            wheelCount = SpeedCadenceState.correctOverflow(wheelCount - lastWheelCount, 2);
            wheelTime = SpeedCadenceState.correctOverflow(wheelTime - lastWheelTime, 2);

            // Distance is the revolutions since the last packet times the circumference: 3
            // revolutions at 2.096 give 6.288.
            distance = wheelCount * state.wheelCircumference;
            if ((timestamps - lastTimestamps) < state.timeWindow) {
                // 6.288 over a wheel time delta of 2048 (2 seconds in 1/1024 units) gives 3.144
                // per second.
                speed = (wheelTime != 0) ? (distance / (wheelTime / 1024)) : 0;
            } else {
                speed = 0;
            }
            lastWheelData.clear();
            lastWheelData.putAll(inputData);
            HashMap sHistory = state.speedHistory;
            // Zero speed is held at lastSpeed with the same 5-unit window as cadence.
            if (speed == 0.0) {
                boolean isUseLast = false;
                if (sHistory.keySet().size() <= 0) {
                    sHistory.putAll(lastWheelData);

                } else {
                    double cachedTime = Double.valueOf((String) sHistory.get("timestamps"));
                    if ((timestamps - cachedTime) > state.timeWindow) {
                        isUseLast = true;
                    }
                }
                if (!isUseLast) {
                    speed = state.lastSpeed;
                }
                state.lastSpeed = speed;
                speedMap.put("speed", String.valueOf(speed));

            } else {
                // For speed the limits are 20 and a rise of more than 15. A reading of 25 after 5
                // reports 5 and clears the wheel baseline and history.
                if(speed > 20.){
                    double previousSpeed = state.lastSpeed;
                    if(speed-previousSpeed>15.){
                        sHistory.clear();
                        lastWheelData.clear();
                        state.lastSpeed = -1;
                        speed = previousSpeed;
                    }
                }
                // Values above 120 are replaced by the last value.
                if (speed > 120.0) {
                    speed = state.lastSpeed;
                }
                state.lastSpeed = speed;
                speedMap.put("speed", String.valueOf(speed));

                if (sHistory.keySet().size() > 0) {
                    sHistory.clear();
                }
            }
        }

        // Distance is put on every call: the delta from this packet, or 0.0 when no wheel delta
        // was computed.
        speedMap.put("distance", String.valueOf(distance));

        data.putAll(cadenceMap);
        data.putAll(speedMap);

        return data;
    }

}
