/*
 * Reports the result of a BLE setting for one device: the uuid and bleSetResult code from a
 * BleSetResultPacket902, tagged dataType 13. Device and hub fields go to Result902.
 */
package cn.belnolix.hublink.protocol.result;

import cn.belnolix.hublink.protocol.packets.BleSetResultPacket902;

public class BleSetResultResult902 extends Result902 {


    public String uuid;
    public int bleSetResult;

    public BleSetResultResult902(BleSetResultPacket902 packet) {
        super(Long.valueOf(packet.deviceId), Integer.valueOf(packet.hubId), packet.hubMac, packet.version, packet.magicData);
        this.uuid = packet.uuid;
        this.bleSetResult = packet.bleSetResult;
        this.dataType = 13;
    }

    /**
     * Leaves uuid null and bleSetResult 0.
     */
    public BleSetResultResult902() {
    }

    @Override
    public final String toString() {
        return "BleSetResultResult902{" + "uuid='" + uuid + '\'' + ", bleSetResult=" + bleSetResult + "} " + super.toString();
    }
}
