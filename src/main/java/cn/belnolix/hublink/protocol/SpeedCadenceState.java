/*
 * Per-device memory for SpeedCadenceCalculator. It holds the last raw packet from each sensor, the
 * first packet of a zero run, the last reported values and the wheel circumference.
 * correctOverflow unwraps counter differences.
 */
package cn.belnolix.hublink.protocol;

import java.util.HashMap;

public class SpeedCadenceState {
    public String deviceId;
    /**
     * Compared with differences of the "timestamps" values, so it uses whatever unit those carry.
     */
    public final double timeWindow = 5.;
    public final HashMap cadenceHistory = new HashMap<>();
    public final HashMap speedHistory = new HashMap<>();
    public final HashMap lastCadenceData = new HashMap<>();
    public final HashMap lastWheelData = new HashMap<>();
    /**
     * -1.0 means no value has been reported yet; the calculator also sets it back to -1 when it
     * rejects a jump.
     */
    public double lastCadence = -1.0;
    public double lastSpeed = -1.0;
    /**
     * Default only; SpeedCadenceCalculator overwrites it with its argument when the state is
     * created.
     */
    public double wheelCircumference = 2.096;

    // Compensates a counter rollover when the difference came out negative
    public static double correctOverflow(double value, int type) {
        // Non-negative values, and any type other than 2 or 4, come back unchanged.
        if (value < 0) {
            switch (type) {
                case 2:
                    value += 65535.0;
                    break;
                case 4:
                    value += 4294967295.0;
                    break;
                default:
            }
        }
        return value;
    }

}
