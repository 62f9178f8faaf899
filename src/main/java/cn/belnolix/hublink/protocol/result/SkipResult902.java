/*
 * Holds one skip-rope result built from a SkipPacket902. The constructor copies the packet's
 * identity fields into Result902 and sets dataType to 5. Count and speed start at 0 until a caller
 * sets them.
 */
package cn.belnolix.hublink.protocol.result;

import cn.belnolix.hublink.protocol.packets.SkipPacket902;

/** Skip-rope result: the jump count and the rate (jumps per second) computed by the parser. */
public class SkipResult902 extends Result902 {
    public int deviceType;
    /**
     * Boxed and initialised to 0, so a result whose count is never set prints 0 instead of null.
     */
    public Integer skipCicleNum = 0;
    public Double speed = 0d;

    public SkipResult902(SkipPacket902 packet) {
        super(Long.valueOf(packet.deviceId), Integer.valueOf(packet.hubId), packet.hubMac, packet.version, packet.rssi, packet.magicData);
        this.deviceType = packet.deviceType;
        this.dataType = 5;
    }

    /**
     * This constructor sets no dataType and copies no packet fields.
     */
    public SkipResult902() {
    }

    @Override
    public final String toString() {
        return "SkipResult902 [skipCicleNum=" + skipCicleNum + ", speed=" + speed + ", deviceId=" + deviceId + ", hubId=" + hubId + "]";
    }
}
