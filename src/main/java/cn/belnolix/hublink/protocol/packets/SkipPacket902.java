/*
 * Decodes a skip-counter body of at least 15 bytes into device type, device id, event time, skip
 * count and signed rssi at fixed offsets. Bytes 1 and 6–9 are not stored, and a shorter or null
 * body leaves all fields at defaults.
 */
package cn.belnolix.hublink.protocol.packets;

import cn.belnolix.hublink.utils.HexUtil;

public class SkipPacket902 extends Packet902 {
    public int deviceType;
    public long deviceId;
    public int rssi;
    public int eventTime;
    public int skipCount;

    public SkipPacket902(byte[] splitString, byte[] macBytes) {
        super(splitString, macBytes);
    }

    @Override
    public final void parseBody(byte[] body) {
        if (body == null || body.length < 15) {
            return;
        }
        this.deviceType = body[0] & 0xFF;
        byte b1 = body[1];
        // Bytes 2–5 form the id; their order is whatever HexUtil.bytesToLong applies.
        this.deviceId = HexUtil.bytesToLong(body[2], body[3], body[4], body[5]);
        this.eventTime = HexUtil.bytesToInt(body[10], body[11]);
        this.skipCount = HexUtil.bytesToInt(body[12], body[13]);
        // Not masked, so values 0x80–0xFF become negative.
        this.rssi = body[14];
    }

    @Override
    public final String toString() {
        return "SkipPacket902 ["
                + "timestamp=" + eventTime
                + ", skipCircleNum=" + skipCount
                + ", len=" + packetLen
                + ", deviceId=" + deviceId
                + ", deviceType=" + deviceType
                + ", hubId=" + hubId
                + ", rssi=" + rssi
                + "]";
    }
}
