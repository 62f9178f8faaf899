package cn.belnolix.hublink.protocol.packets;

import cn.belnolix.hublink.utils.HexUtil;

/** A 5-byte block of a BLE connection report: device id (4 bytes, low first) and the result. */
public class BleConnectedPacket extends Packet902 {
    public long deviceId;
    public int connectResult;

    public BleConnectedPacket(byte[] header, byte[] body) {
        super(header, body);
    }

    @Override
    public final void parseBody(byte[] data) {
        if (data == null || data.length < 5) return;
        deviceId = HexUtil.bytesToLong(data[0], data[1], data[2], data[3]);
        connectResult = data[4] & 0xFF;
    }

    @Override
    public final String toString() {
        return "BleConnectedPacket [deviceId=" + deviceId + ", connectResult=" + connectResult + ", hubId=" + hubId + "]";
    }
}
