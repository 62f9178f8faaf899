/*
 * Hub's answer to a Wi-Fi set request, taken from a WifiSetResultPacket: hub fields go to the base
 * with no device ID, the result code to wifiSetResult, and the data type is 7.
 */
package cn.belnolix.hublink.protocol.result;

import cn.belnolix.hublink.protocol.packets.WifiSetResultPacket;

public class WifiSetResultResult902 extends Result902 {
	public int wifiSetResult;

	public WifiSetResultResult902(WifiSetResultPacket packet) {
		super(null, Integer.valueOf(packet.hubId), packet.hubMac, packet.version, packet.magicData);
		this.wifiSetResult = packet.wifiSetResult;
		this.dataType = 7;
	}

	@Override
	public final String toString() {
		// Prints only the hub ID and result code, not the base fields.
		return "WifiSetResultResult902 [hubId =" + hubId
				+ ", wifiSetResult =" + wifiSetResult + "]";
	}

	public WifiSetResultResult902() {
	}

}
