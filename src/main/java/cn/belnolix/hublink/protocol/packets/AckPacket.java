package cn.belnolix.hublink.protocol.packets;

import cn.belnolix.hublink.protocol.common.ByteUtil;

/** Item 2 of a type-1 frame: the hub acknowledges the setting packet with this packet number. */
public class AckPacket extends Packet902 {
    public int ackPacketSerialNumber;

    public AckPacket(byte[] header, byte[] body) {
        super(header, body);
    }

    @Override
    public final void parseBody(byte[] data) {
        if (data == null || data.length < 2) return;
        ackPacketSerialNumber = ByteUtil.bytesToInt(data[0], data[1]);
    }

    @Override
    public final String toString() {
        return "AckPacket [ackPacketSerialNumber=" + ackPacketSerialNumber + ", hubId=" + hubId + ", hubMac=" + hubMac + "]";
    }
}
