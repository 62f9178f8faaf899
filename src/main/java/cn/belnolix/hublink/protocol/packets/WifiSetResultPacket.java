/*
 * Reads the single result byte of the hub's answer to a Wi-Fi setting.
 */
package cn.belnolix.hublink.protocol.packets;

/** The hub's answer to a Wi-Fi setting: one result byte. */
public class WifiSetResultPacket extends Packet902 {
    public int wifiSetResult;

    public WifiSetResultPacket(byte[] header, byte[] body) {
        super(header, body);
    }

    @Override
    public final void parseBody(byte[] data) {
        if (data == null || data.length == 0) return;
        // Only the first byte counts and extra bytes are ignored; the mask gives 0–255. A null or
        // empty body leaves the result at its default 0.
        wifiSetResult = data[0] & 0xFF;
    }

    @Override
    public final String toString() {
        return "WifiSetResultPacket [wifiSetResult=" + wifiSetResult + ", hubId=" + hubId + ", hubMac=" + hubMac + "]";
    }
}
