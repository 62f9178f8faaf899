/*
 * One piece of a hub's Wi-Fi scan reply, built from a WifiScanPacket902 with no device ID, keeping
 * the packet's total piece count, this piece's index and its raw list bytes.
 */
package cn.belnolix.hublink.protocol.result;

import cn.belnolix.hublink.protocol.packets.WifiScanPacket902;
import cn.belnolix.hublink.utils.HexUtil;

public class WifiScanResult902 extends Result902 {

	public int totalPktNum;
	public int pktIndex;
	public byte[] wifiListData;

	public WifiScanResult902(WifiScanPacket902 packet) {
		// A null device ID makes setDeviceId clear deviceHexId. dataType is not set here, so it
		// stays null.
		super(null, Integer.valueOf(packet.hubId), packet.hubMac, packet.version, packet.magicData);
		totalPktNum = packet.totalPacketNum;
		pktIndex = packet.pktIndex;
		wifiListData = packet.wifiListData;
	}

	@Override
	public final String toString() {
		return "WifiScanResult902{" +
				"totalPktNum=" + totalPktNum +
				", pktIndex=" + pktIndex +
				", wifiListData=" + HexUtil.toHexString(wifiListData) +
				"} " + super.toString();
	}

	public WifiScanResult902() {

	}
}
