/*
 * Carries a device's BLE connection result from a BleConnectedPacket, tagged dataType 12. Device
 * and hub fields go to Result902.
 */
package cn.belnolix.hublink.protocol.result;

import cn.belnolix.hublink.protocol.packets.BleConnectedPacket;

public class BleConnectedResult902 extends Result902 {


    public int connectResult;

    public BleConnectedResult902(BleConnectedPacket packet) {
        super(Long.valueOf(packet.deviceId), Integer.valueOf(packet.hubId), packet.hubMac, packet.version, packet.magicData);
        this.connectResult = packet.connectResult;
        this.dataType = 12;
    }

    /**
     * Leaves connectResult at 0 and the inherited fields at their defaults.
     */
    public BleConnectedResult902() {
    }

    @Override
    public final String toString() {
        return "BleConnectedResult902{" + "connectResult=" + connectResult + "} " + super.toString();
    }
}
