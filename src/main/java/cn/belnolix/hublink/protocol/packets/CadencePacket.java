package cn.belnolix.hublink.protocol.packets;

import cn.belnolix.hublink.utils.HexUtil;

/**
 * A 15-byte ANT+ cadence item (device type 122): byte 1 is the transmission type, the ANT page
 * starts with its page number (type, low 7 bits) and ends with the cadence event time and the
 * cumulative revolution count (16 bits each, low byte first).
 */
public class CadencePacket extends Packet902 {
    public int deviceType;
    public int transType;
    public int type;
    public long deviceId;
    public int cadenceTime;
    public int cadenceCount;
    /** Wheel circumference in centimetres (2.096 m by default). */
    public int wheelCircumference = 2096 / 10;
    public int rssi;

    public CadencePacket(byte[] header, byte[] body) {
        super(header, body);
    }

    @Override
    public final void parseBody(byte[] body) {
        if (body == null || body.length < 15) return;
        deviceType = body[0] & 0xFF;
        transType = body[1] & 0xFF;
        deviceId = HexUtil.bytesToLong(body[2], body[3], body[4], body[5]);
        type = body[6] & 127; // page number without the toggle bit
        cadenceTime = HexUtil.bytesToInt(body[10], body[11]);
        cadenceCount = HexUtil.bytesToInt(body[12], body[13]);
        rssi = body[14];
    }

    @Override
    public final String toString() {
        return "CadencePacket [type=" + type + ", cadenceTime=" + cadenceTime + ", cadenceCount=" + cadenceCount
                + ", deviceId=" + deviceId + ", hubId=" + hubId + ", rssi=" + rssi + "]";
    }
}
