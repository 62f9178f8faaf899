/*
 * Wraps a BleDataPacket's uuid and message bytes as a device result tagged dataType 14. Device and
 * hub fields go to Result902.
 */
package cn.belnolix.hublink.protocol.result;

import cn.belnolix.hublink.protocol.packets.BleDataPacket;
import cn.belnolix.hublink.utils.HexUtil;

public class BleDataResult902 extends Result902 {


    public String uuid;
    public byte[] bleMessage;

    public BleDataResult902(BleDataPacket packet) {
        super(Long.valueOf(packet.deviceId), Integer.valueOf(packet.hubId), packet.hubMac, packet.version, packet.magicData);
        this.uuid = packet.uuid;
        // Shares the packet's byte array rather than copying it.
        this.bleMessage = packet.bleMessage;
        this.dataType = 14;
    }

    public BleDataResult902() {
    }

    @Override
    public final String toString() {
        // Prints the message as hex through HexUtil, followed by the inherited fields.
        return "BleDataResult902{" + "uuid='" + uuid + '\'' + ", bleMessage=" + HexUtil.toHexString(bleMessage) + "} " + super.toString();
    }
}
