/*
 * Splits a 15-byte ANT item into device type, channel, a 4-byte device id, a copy of the 8-byte
 * ANT page and a signed RSSI. Shorter bodies are ignored.
 */
package cn.belnolix.hublink.protocol.packets;

import cn.belnolix.hublink.utils.HexUtil;

/** A 15-byte ANT item of any other device type: its raw 8-byte ANT page is kept. */
public class ThirdAntPacket extends Packet902 {
    public int deviceType;
    public int channelId;
    public long deviceId;
    public byte[] antData;
    public int rssi;

    public ThirdAntPacket(byte[] header, byte[] body) {
        super(header, body);
    }

    @Override
    public final void parseBody(byte[] body) {
        if (body == null || body.length < 15) return;
        deviceType = body[0] & 0xFF;
        channelId = body[1] & 0xFF;
        // bytesToLong reads the lowest byte first and unsigned, so FF FF FF FF gives 4294967295
        // instead of -1.
        deviceId = HexUtil.bytesToLong(body[2], body[3], body[4], body[5]);
        // A fresh array, so the page stays the same even if the body array changes later.
        antData = new byte[8];
        System.arraycopy(body, 6, antData, 0, 8);
        // There is no mask, so the byte keeps its sign: 0xC4 gives -60.
        rssi = body[14];
    }

    @Override
    public final String toString() {
        return "ThirdAntPacket [deviceType=" + deviceType + ", deviceId=" + deviceId + ", antData="
                + HexUtil.toHexString(antData) + ", hubId=" + hubId + "]";
    }
}
