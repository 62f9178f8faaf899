package cn.belnolix.hublink.protocol.packets;

import cn.belnolix.hublink.utils.HexUtil;

/** Result of an ANT parameter setting: device type, transmission type, device id, error code. */
public class AntSetPacket extends Packet902 {
    public int deviceType;
    public int transType;
    public long deviceId;
    public int errCode;

    public AntSetPacket(byte[] header, byte[] body) {
        super(header, body);
    }

    @Override
    public final void parseBody(byte[] data) {
        if (data == null || data.length < 7) return;
        deviceType = data[0] & 0xFF;
        transType = data[1] & 0xFF;
        deviceId = HexUtil.bytesToLong(data[2], data[3], data[4], data[5]);
        errCode = data[6] & 0xFF;
    }

    @Override
    public final String toString() {
        return "AntSetPacket [deviceType=" + deviceType + ", transType=" + transType + ", deviceId=" + deviceId
                + ", errCode=" + errCode + ", hubId=" + hubId + "]";
    }
}
