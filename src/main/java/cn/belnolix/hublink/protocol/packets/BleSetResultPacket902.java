/*
 * Packet902 whose body reports the result of a BLE setting. It carries a 4-byte device id, a
 * 2-byte UUID rendered as hex, and an unsigned result byte.
 */
package cn.belnolix.hublink.protocol.packets;

import cn.belnolix.hublink.utils.HexUtil;

public class BleSetResultPacket902 extends Packet902 {


    public long deviceId;
    public String uuid;
    public int bleSetResult;

    @Override
    public final String toString() {
        return new StringBuilder("BleSetResultPacket902 [hubId =").append(hubId).append(", hubMac =")
                .append(hubMac).append(", deviceId =").append(deviceId).append(", uuid =")
                .append(uuid).append(", bleSetResult =").append(bleSetResult)
                .append("]").toString();
    }

    public BleSetResultPacket902(byte[] header, byte[] body) {
        super(header, body);
    }

    @Override
    public final void parseBody(byte[] data) {
        // The body must hold at least 7 bytes: id at 0-3, UUID at 4-5, result at 6. Nothing is
        // checked, so a shorter body throws from the Packet902 constructor.
        deviceId = HexUtil.bytesToLong(data[0], data[1], data[2], data[3]);
        byte[] uuidArr = new byte[2];
        System.arraycopy(data, 4, uuidArr,0,2);
        uuid = HexUtil.bytesToHexString(uuidArr);

        bleSetResult = 0xFF & data[6];
    }
}
