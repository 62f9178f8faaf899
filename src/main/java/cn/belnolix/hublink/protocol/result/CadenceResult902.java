/*
 * Builds a device result from a CadencePacket by copying deviceType, transType and rssi, tagged
 * dataType 8.
 */
package cn.belnolix.hublink.protocol.result;

import cn.belnolix.hublink.protocol.packets.CadencePacket;

public class CadenceResult902 extends Result902 {


    public int deviceType;
    public int transType;
    /**
     * The packet constructor doesn't set cadence or bikeCicleNum, so they keep their initial 0.
     */
    public Integer cadence = 0;
    public Integer bikeCicleNum = 0;
    public int rssi;

    public CadenceResult902(CadencePacket packet) {
        super(Long.valueOf(packet.deviceId), Integer.valueOf(packet.hubId), packet.hubMac, packet.version, packet.rssi, packet.magicData);
        this.deviceType = packet.deviceType;
        this.transType = packet.transType;
        this.dataType = 8;
        this.rssi = packet.rssi;

    }

    public CadenceResult902() {
    }

    /**
     * Returns the local rssi copy; when built from a packet, this is the same value passed to
     * Result902.
     */
    @Override
    public final int getRssi() {
        return rssi;
    }

    @Override
    public final String toString() {
        // markTime=0 is literal text, and rssi is printed only if Result902's toString prints it.
        return "CadenceResult902{" + "deviceType=" + deviceType + ", transType=" + transType + ", cadence=" + cadence + ", bikeCicleNum=" + bikeCicleNum + ", markTime=0} " + super.toString();
    }


}
