/*
 * Decodes a speed-sensor body of at least 15 bytes at fixed offsets: type, id, a 7-bit type, a
 * timestamp, a wheel count and signed rssi. A shorter or null body leaves every field at its
 * default, including packetTag.
 */
package cn.belnolix.hublink.protocol.packets;

import cn.belnolix.hublink.utils.HexUtil;

public class SpeedPacket902 extends Packet902 {
    public int packetTag; // 包标识
    public int deviceType; // 设备标识
    public long deviceId; // 设备id
    public int type;
    public int rateTimestamp;
    public int wheelNum;
    public int rssi;

    public SpeedPacket902(byte[] splitString, byte[] macBytes) {
        super(splitString, macBytes);
    }

    @Override
    public final void parseBody(byte[] body) {
        if (body == null || body.length < 15) {
            return;
        }
        // This is a fixed constant, set only once the length check passes.
        this.packetTag = 0xCF;
        this.deviceType = body[0] & 0xFF;
        byte b1 = body[1]; // 保留位
        this.deviceId = HexUtil.bytesToLong(body[2], body[3], body[4], body[5]);

        this.type = body[6] & 127; // 滤除最高位
        // Little-endian: byte 10 is low and byte 11 high, so 0x34, 0x12 gives 0x1234 = 4660; the
        // same holds for wheelNum.
        this.rateTimestamp = (body[10] & 0xff) + ((body[11] & 0xff) << 8);
        this.wheelNum = (body[12] & 0xff) + ((body[13] & 0xff) << 8);
        this.rssi = body[14];
    }

    @Override
    public final String toString() {
        // Cadence values are printed as fixed zeros.
        return "SpeedPacket902 ["
                + "cadenceTimestamp=" + 0
                + ", bikeCicleNum=" + 0
                + ", rateTimestamp=" + rateTimestamp
                + ", wheelNum=" + wheelNum
                + ", len=" + packetLen
                + ", deviceId=" + deviceId
                + ", hubId=" + hubId
                + ", deviceType=" + deviceType
                + ", rssi=" + rssi
                + "]";
    }
}
