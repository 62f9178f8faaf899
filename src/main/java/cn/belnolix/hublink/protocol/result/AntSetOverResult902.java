/*
 * Wraps an AntSetOverPacket902 as a hub-level result holding its upload status, tagged dataType 3.
 */
package cn.belnolix.hublink.protocol.result;

import cn.belnolix.hublink.protocol.packets.AntSetOverPacket902;

public class AntSetOverResult902 extends Result902 {


    public int uploadStatus;

    public AntSetOverResult902(AntSetOverPacket902 packet) {
        // No device id is passed, so only hub fields reach Result902.
        super(null, Integer.valueOf(packet.hubId), packet.hubMac, packet.version, packet.magicData);
        // AntSetResult902 uses the same code 3, so dataType alone doesn't tell the two apart.
        this.dataType = 3;
        this.uploadStatus = packet.uploadStatus;
    }

    public AntSetOverResult902() {
    }

    @Override
    public final String toString() {
        return "AntSetOverResult902{" + "uploadStatus=" + uploadStatus + "} " + super.toString();
    }
}
