/*
 * Third-party ANT result built from a ThirdAntPacket: the base takes the hub, device, version,
 * rssi and magic fields, while the ANT device type, channel ID and payload stay here, with data
 * type 10.
 */
package cn.belnolix.hublink.protocol.result;

import cn.belnolix.hublink.protocol.packets.ThirdAntPacket;

public class ThirdAntResult902 extends Result902 {
	/**
	 * 三方ANT
	 */
	public int deviceType;

	/**
	 * 三方ANT
	 */
	public int channelId;

	public byte[] antData;


	public ThirdAntResult902(ThirdAntPacket packet) {
		super(Long.valueOf(packet.deviceId), Integer.valueOf(packet.hubId), packet.hubMac, packet.version, packet.rssi, packet.magicData);

		this.deviceType = packet.deviceType;
		this.channelId = packet.channelId;

		this.dataType = 10;
		// Stores the packet's array itself, so both objects share one buffer.
		this.antData = packet.antData;
	}

	@Override
	public final String toString() {
		return "ThirdAntResult902 [hubId=" + hubId + ", hubMac ="
				+ hubMac + ", deviceId  ="
				+ deviceId + ", deviceType  ="
				+ deviceType
				+ "]";
	}

	public ThirdAntResult902() {
	}
}
