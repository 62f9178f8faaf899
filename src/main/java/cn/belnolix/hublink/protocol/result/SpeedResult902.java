/*
 * Speed result built from a SpeedPacket902: the base takes the hub and device fields, the data
 * type is 9, and the packet's rssi is also kept in rssi5.
 */
package cn.belnolix.hublink.protocol.result;

import cn.belnolix.hublink.protocol.packets.SpeedPacket902;

public class SpeedResult902 extends Result902 {
	/**
	 * 速度
	 */
	public Double speed;
	/**
	 * 信号强度
	 */
	public int rssi5;

	public SpeedResult902() {
		speed = 0D;
	}


	public SpeedResult902(SpeedPacket902 packet) {
		super(Long.valueOf(packet.deviceId), Integer.valueOf(packet.hubId), packet.hubMac, packet.version, packet.rssi, packet.magicData);

		this.speed = 0D;
		this.dataType = 9;
		this.rssi5 = packet.rssi;
	}

	/**
	 * isValid and copyFrom see rssi5, not the base rssi field, through this override.
	 */
	@Override
	public final int getRssi() {
		return this.rssi5;
	}

	@Override
	public final String toString() {
		return "SpeedResult902 [" + "speed=" + speed + ", dataType="
				+ dataType + ", hubId=" + hubId + ", deviceId=" + deviceId
				+ "]";
	}

}
