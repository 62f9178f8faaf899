/*
 * Holds a BLE advertisement a hub reports in a BleBroadcastPacket902, tagged dataType 4. It keeps
 * the length, name, MAC, rssi, a status value and the raw advertisement bytes. Result902 receives
 * no device id and no rssi, so getRssi reads the local bleRssi.
 */
package cn.belnolix.hublink.protocol.result;

import cn.belnolix.hublink.protocol.packets.BleBroadcastPacket902;
import cn.belnolix.hublink.utils.HexUtil;

public class BleBroadcastResult902 extends Result902 {


    public int bleLen;

    public String bleName;
    public String bleMac;
    public String bleNameTail;
    public int bleRssi;
    public int bleStatus;

    public byte[] bleBroadcastOrgBytes;

    public BleBroadcastResult902(BleBroadcastPacket902 packet2) {
        super(null, Integer.valueOf(packet2.hubId), packet2.hubMac, packet2.version, packet2.magicData);
        this.dataType = 4;

        this.bleLen = packet2.bleLen;
        this.bleMac = packet2.bleMac;
        this.bleName = packet2.bleName;
        // The names don't match the packet's: bleNameTail takes the packet's uuid and bleStatus
        // takes its hwRevision.
        this.bleNameTail = packet2.uuid;
        this.bleRssi = packet2.rssi;
        this.bleStatus = packet2.hwRevision;

        // Stores the packet's array reference rather than a copy, so a change through either one
        // is seen by both.
        this.bleBroadcastOrgBytes = packet2.bleBroadcastOrgBytes;
    }

    public BleBroadcastResult902() {
    }

    @Override
    public final int getRssi() {
        return bleRssi;
    }


    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("BleBroadcastResult902 [\n");
        sb.append("hubId=").append(hubId).append("\n");
        sb.append("deviceId=").append(deviceId).append("\n");
        sb.append("deviceHexId=").append(deviceHexId).append("\n");
        sb.append("dataType=").append(dataType).append("\n");
        sb.append("bleLen =").append(bleLen).append("\n");
        // bleName and bleNameTail are printed back to back, as are bleMac and bleRssi, with no
        // separator.
        sb.append("bleName =").append(bleName).append(bleNameTail).append("\n");
        sb.append("bleMac=").append(bleMac).append(bleRssi).append("\n");

        // Null raw bytes print as "null" instead of going through HexUtil.
        sb.append("bleBroadcastOrgBytes=").append(bleBroadcastOrgBytes != null ? HexUtil.toHexString(bleBroadcastOrgBytes) : "null");
        sb.append("\n]");
        return sb.toString();
    }
}
