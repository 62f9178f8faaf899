package cn.belnolix.hublink.protocol.packets;

import cn.belnolix.hublink.utils.HexUtil;

/** Data from a connected BLE device: device id (4 bytes, low first), 2-byte uuid, length, data. */
public class BleDataPacket extends Packet902 {
    public long deviceId;
    public String uuid;
    public byte[] bleMessage;

    public BleDataPacket(byte[] header, byte[] body) {
        super(header, body);
    }

    @Override
    public final void parseBody(byte[] data) {
        if (data == null || data.length < 7) return;
        deviceId = HexUtil.bytesToLong(data[0], data[1], data[2], data[3]);
        uuid = HexUtil.bytesToHexString(new byte[]{data[4], data[5]});
        int len = Math.min(data[6] & 0xFF, data.length - 7);
        bleMessage = new byte[len];
        System.arraycopy(data, 7, bleMessage, 0, len);
    }

    @Override
    public final String toString() {
        return "BleDataPacket [deviceId=" + deviceId + ", uuid=" + uuid + ", bleMessage=" + HexUtil.toHexString(bleMessage) + "]";
    }
}
