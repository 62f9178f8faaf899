/*
 * Carries an acknowledgement's serial number from an AckPacket, along with the hub fields, tagged
 * dataType 11.
 */
package cn.belnolix.hublink.protocol.result;

import cn.belnolix.hublink.protocol.packets.AckPacket;

public class AckResult902 extends Result902 {

    public int ackPacketSerialNumber;

    public AckResult902(AckPacket packet) {
        // Passes null for the device id; hub id, MAC, version and magic data go to Result902.
        super(null, Integer.valueOf(packet.hubId), packet.hubMac, packet.version, packet.magicData);
        this.ackPacketSerialNumber = packet.ackPacketSerialNumber;
        this.dataType = 11;

    }

    /**
     * Leaves every field at its default.
     */
    public AckResult902() {
    }

    @Override
    public final String toString() {
        return "AckResult902{" + "ackPacketSerialNumber=" + ackPacketSerialNumber + "} " + super.toString();
    }
}
