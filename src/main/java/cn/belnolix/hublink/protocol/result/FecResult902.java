/*
 * Gathers a FecPacket902's figures into one device result tagged dataType 10. These are speed,
 * distance, cadence, summed and instant power, metabolism, calories and heart rate. The rssi and
 * hub fields go to Result902.
 */
package cn.belnolix.hublink.protocol.result;

import cn.belnolix.hublink.protocol.packets.FecPacket902;

public class FecResult902 extends Result902 {

    public int deviceType;
    public int transType;
    public int fecCadence = 0;
    public int fecSumPower = 0;
    public int fecInstantPower = 0;
    public double fecMetabolism = 0d;
    public Double calorieBurn = 0d;
    public Double fecDistance = 0d;
    public Double fecSpeed = 0d;
    public int heartRate = 0;
    /**
     * The packet constructor doesn't set bikePowerCheck, resistanceCheck or userSetCheck, so all
     * three stay 0.
     */
    public int bikePowerCheck = 0;
    public int resistanceCheck = 0;
    public int userSetCheck = 0;

    public FecResult902(FecPacket902 packet) {
        super(Long.valueOf(packet.deviceId), Integer.valueOf(packet.hubId), packet.hubMac, packet.version, packet.rssi, packet.magicData);
        this.deviceType = packet.deviceType;
        // transType is filled from the packet's deviceSubtype.
        this.transType = packet.deviceSubtype;
        this.fecSumPower = packet.fecSumPower;
        this.fecInstantPower = packet.fecInstantPower;
        this.fecCadence = packet.fecCadence;
        this.fecMetabolism = packet.fecMetabolism;
        this.calorieBurn = packet.calorieBurn;
        this.fecDistance = packet.fecDistance;
        this.fecSpeed = packet.fecSpeed;
        this.heartRate = packet.heartRate;
        this.dataType = 10;
    }

    public FecResult902() {
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        // The output starts with hubId and hubMac run together and ends with "]"; fecDistance and
        // transType are not printed.
        sb.append(hubId).append(hubMac).append(", ");
        sb.append("deviceId  =").append(deviceId).append(", ");
        sb.append("deviceType  =").append(deviceType).append(", ");
        sb.append("fecSpeed =").append(fecSpeed).append(", ");
        sb.append("heartRate =").append(heartRate).append(", ");
        sb.append("fecMetabolism =").append(fecMetabolism).append(", ");
        // calorieBurn is unboxed here, so a null value throws NullPointerException.
        sb.append("calorieBurn =").append(calorieBurn.doubleValue()).append(", ");
        sb.append("bikePowerCheck=").append(bikePowerCheck).append(", ");
        sb.append("resistanceCheck=").append(resistanceCheck).append(", ");
        sb.append("userSetCheck=").append(userSetCheck).append(", ");
        sb.append("fecSumPower =").append(fecSumPower).append(", ");
        sb.append("fecInstantPower =").append(fecInstantPower).append(", ");
        sb.append("fecCadence =").append(fecCadence).append("]");
        return sb.toString();
    }
}
