package cn.belnolix.hublink.protocol.packets;

import cn.belnolix.hublink.utils.HexUtil;

/**
 * A 15-byte ANT+ heart-rate item (device type 120): type, transmission type, device id (4 bytes,
 * low byte first), the 8-byte ANT page (computed heart rate in its last byte) and the rssi.
 */
public class HeartRatePacket extends Packet902 {
    public int deviceType;
    public int transType;
    public long deviceId;
    public int heartRate;
    public int heartBeatCount;
    public int heartBeatTime;
    public int rssi;

    public HeartRatePacket(byte[] header, byte[] body) {
        super(header, body);
    }

    @Override
    public final void parseBody(byte[] body) {
        if (body == null || body.length < 15) return;
        deviceType = body[0] & 0xFF;
        transType = body[1] & 0xFF;
        deviceId = HexUtil.bytesToLong(body[2], body[3], body[4], body[5]);
        // ANT+ HRM data page: bytes 4-5 beat event time (1/1024 s), 6 beat count, 7 heart rate
        heartBeatTime = HexUtil.bytesToInt(body[10], body[11]);
        heartBeatCount = body[12] & 0xFF;
        heartRate = body[13] & 0xFF;
        rssi = body[14];
    }

    @Override
    public final String toString() {
        return "HeartRatePacket [heartRate=" + heartRate + ", deviceId=" + deviceId + ", deviceType=" + deviceType
                + ", hubId=" + hubId + ", rssi=" + rssi + "]";
    }
}
