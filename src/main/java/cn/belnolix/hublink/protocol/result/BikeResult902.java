/*
 * Builds a device result from a BikePacket by copying deviceType, transType and rssi, tagged
 * dataType 1. The rssi goes both to Result902 and to a local field.
 */
package cn.belnolix.hublink.protocol.result;

import cn.belnolix.hublink.protocol.packets.BikePacket;

public class BikeResult902 extends Result902 {


    public int deviceType;
    public int transType;
    /**
     * The packet constructor doesn't set cadence, bikeCicleNum or speed, so they keep their
     * initial 0; distance is final at 0.
     */
    public Integer cadence = 0;
    public Integer bikeCicleNum = 0;
    public Double speed = 0d;
    public final Double distance = 0d;
    public int rssi;

    public BikeResult902(BikePacket packet) {
        super(Long.valueOf(packet.deviceId), Integer.valueOf(packet.hubId), packet.hubMac, packet.version, packet.rssi, packet.magicData);
        this.deviceType = packet.deviceType;
        this.transType = packet.transType;
        this.dataType = 1;
        this.rssi = packet.rssi;
    }

    public BikeResult902() {
    }

    /**
     * Returns the local rssi, which the no-arg constructor leaves at 0.
     */
    @Override
    public final int getRssi() {
        return rssi;
    }

    @Override
    public final String toString() {
        // markTime=0 is literal text; this class has no markTime field.
        return "BikeResult902{" + "deviceType=" + deviceType + ", transType=" + transType + ", cadence=" + cadence + ", bikeCicleNum=" + bikeCicleNum + ", speed=" + speed + ", distance=" + distance + ", rssi=" + rssi + ", markTime=0} " + super.toString();
    }
}
