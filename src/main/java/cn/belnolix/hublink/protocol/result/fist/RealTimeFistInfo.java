/*
 * Plain holder for one decoded punch. The fields are public and set from outside without checks,
 * and toString prints every field.
 */
package cn.belnolix.hublink.protocol.result.fist;

import cn.belnolix.hublink.protocol.result.Result902;

/** One punch decoded from a boxing sensor's two BLE frames. */
public class RealTimeFistInfo extends Result902 {
    public int sequence;
    public int fistNumber;
    /**
     * Null until assigned. A value taken from FistType.getInstance is never null, because unknown
     * codes map to UNKNOWN.
     */
    public FistType fistType;
    public int strength;
    public int frequency;
    /** m/s */
    public double speed;
    /** seconds */
    public double duration;
    /** seconds since the previous punch */
    public double interval;
    /** epoch millis */
    public long time;

    @Override
    public final String toString() {
        // Prints the enum constant's name, or null while fistType is unset.
        return "RealTimeFistInfo [sequence=" + sequence + ", fistNumber=" + fistNumber + ", fistType=" + fistType + ", strength=" + strength
                + ", frequency=" + frequency + ", speed=" + speed + ", duration=" + duration + ", interval=" + interval + ", time=" + time + "]";
    }
}
