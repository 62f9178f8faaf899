/*
 * Decodes one chunk of a hub's Wi-Fi scan list: byte 0 is the total chunk count, byte 1 is this
 * chunk's index, and the rest is raw list data kept for reassembly.
 */
package cn.belnolix.hublink.protocol.packets;

import cn.belnolix.hublink.utils.HexUtil;

public class WifiScanPacket902 extends Packet902 {
    public int totalPacketNum;
    public int pktIndex;
    public byte[] wifiListData;

    public WifiScanPacket902(byte[] splitString, byte[] macBytes) {
        super(splitString, macBytes);
    }

    @Override
    public final void parseBody(byte[] body) {
        // Only bodies of 3 to 102 bytes are parsed; anything else leaves the fields unchanged.
        if (body == null || body.length < 3) {
            return;
        }
        if (body.length > 102) {
            return;
        }

        this.totalPacketNum = HexUtil.byteToInt(body[0]);
        this.pktIndex = HexUtil.byteToInt(body[1]);
        // The data length is the body minus the two header bytes; for example, a 50-byte body
        // yields 48 bytes.
        byte[] data = new byte[body.length - 2];
        this.wifiListData = data;
        System.arraycopy(body, 2, data, 0, data.length);
    }

    @Override
    public final String toString() {
        return "WifiScanPacket902{" +
                "totalPktNum=" + totalPacketNum +
                ", pktIndex=" + pktIndex +
                ", wifiListData=" + HexUtil.bytesToHexString(wifiListData) +
                "} " + super.toString();
    }
}
