package cn.belnolix.hublink.protocol.packets;

import cn.belnolix.hublink.utils.HexUtil;

/**
 * A 15-byte ANT+ combined speed and cadence item (device type 121): the ANT page holds the
 * cadence event time and revolution count, then the wheel event time and revolution count
 * (each 16 bits, low byte first, times in 1/1024 s).
 */
public class BikePacket extends Packet902 {
    public int deviceType;
    public int transType;
    public long deviceId;
    public int cadenceTime;
    public int cadenceCount;
    public int wheelTime;
    public int wheelCount;
    /** Wheel circumference in centimetres (2.096 m by default). */
    public int wheelCircumference = 2096 / 10;
    public int rssi;

    public BikePacket(byte[] header, byte[] body) {
        super(header, body);
    }

    @Override
    public final void parseBody(byte[] body) {
        if (body == null || body.length < 15) return;
        deviceType = body[0] & 0xFF;
        transType = body[1] & 0xFF;
        deviceId = HexUtil.bytesToLong(body[2], body[3], body[4], body[5]);
        cadenceTime = HexUtil.bytesToInt(body[6], body[7]);
        cadenceCount = HexUtil.bytesToInt(body[8], body[9]);
        wheelTime = HexUtil.bytesToInt(body[10], body[11]);
        wheelCount = HexUtil.bytesToInt(body[12], body[13]);
        rssi = body[14];
    }

    @Override
    public final String toString() {
        return "BikePacket [cadenceTime=" + cadenceTime + ", cadenceCount=" + cadenceCount + ", wheelTime=" + wheelTime
                + ", wheelCount=" + wheelCount + ", deviceId=" + deviceId + ", hubId=" + hubId + ", rssi=" + rssi + "]";
    }
}
