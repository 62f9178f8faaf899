/*
 * Turns a HeartRatePacket into a device result holding heartRate, deviceType and transType, tagged
 * dataType 0. The rssi and hub fields go to Result902.
 */
package cn.belnolix.hublink.protocol.result;

import cn.belnolix.hublink.protocol.packets.HeartRatePacket;

public class HeartRateResult902 extends Result902 {


    public Integer heartRate = 0;
    public int deviceType;
    public int transType;
    /**
     * Neither constructor sets markTime, so it stays 0 unless assigned later, and toString prints
     * it.
     */
    public long markTime;

    public HeartRateResult902(HeartRatePacket packet) {
        super(Long.valueOf(packet.deviceId), Integer.valueOf(packet.hubId), packet.hubMac, packet.version, packet.rssi, packet.magicData);
        this.heartRate = packet.heartRate;
        this.deviceType = packet.deviceType;
        this.transType = packet.transType;
        this.dataType = 0;
    }

    public HeartRateResult902() {
    }


    @Override
    public final String toString() {
        return "HeartRateResult902{" + "deviceType=" + deviceType + ", transType=" + transType + ", heartRate=" + heartRate + ", markTime=" + markTime + "} " + super.toString();
    }
}
