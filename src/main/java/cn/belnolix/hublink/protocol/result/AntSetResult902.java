/*
 * Turns an AntSetPacket into a device-level result holding the packet's errCode, deviceType and
 * transType, tagged dataType 3.
 */
package cn.belnolix.hublink.protocol.result;

import cn.belnolix.hublink.protocol.packets.AntSetPacket;

public class AntSetResult902 extends Result902 {


    public int errCode = 0;
    public int deviceType = 0;
    public int transType;

    public AntSetResult902(AntSetPacket packet) {
        // Unlike AntSetOverResult902, it passes the packet's device id to Result902, though both
        // share dataType 3.
        super(Long.valueOf(packet.deviceId), Integer.valueOf(packet.hubId), packet.hubMac, packet.version, packet.magicData);
        this.dataType = 3;
        this.errCode = packet.errCode;
        this.deviceType = packet.deviceType;
        this.transType = packet.transType;
    }

    public AntSetResult902() {
    }


    @Override
    public final String toString() {
        return "AntSetResult902{" + "errCode=" + errCode + ", deviceType=" + deviceType + ", transType=" + transType + "} " + super.toString();
    }


}
