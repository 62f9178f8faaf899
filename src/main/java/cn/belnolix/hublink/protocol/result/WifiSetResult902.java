/*
 * Result of a hub's Wi-Fi settings reply, built from a WifiSetPacket902 with no device ID and data
 * type 6. The hub IP and remarks are copied as they are. hubPower takes the packet's security
 * value, and the software and hardware length and text take its SSID and password length and text.
 */
package cn.belnolix.hublink.protocol.result;

import cn.belnolix.hublink.protocol.packets.WifiSetPacket902;

public class WifiSetResult902 extends Result902 {
	public String hubIp;
	public int wifiRemarksLen;
	public String wifiRemarks;
	public int hubPower;

	public int softwareLen;
	public String softwareInfo;
	public int hardwareLen;
	public String hardwareInfo;

	public WifiSetResult902() {

	}

	public WifiSetResult902(WifiSetPacket902 packet) {
		super(null, Integer.valueOf(packet.hubId), packet.hubMac, packet.version, packet.magicData);

		int hubIpLength = packet.hubIpLength;
		this.hubIp = packet.hubIp;

		this.wifiRemarksLen = packet.wifiRemarksLength;

		this.wifiRemarks = packet.wifiRemarks;
		this.hubPower = packet.wifiSecurity;

		this.softwareLen = packet.wifiSsidLength;
		this.softwareInfo = packet.wifiSsid;
		this.hardwareLen = packet.wifiPasswordLength;
		this.hardwareInfo = packet.wifiPassword;

		this.dataType = 6;
	}

	@Override
	public final String toString() {
		// Starts with the base toString, so the hub, device and rssi fields are printed before the
		// ones added here.
		return "WifiSetResult902{ " + super.toString() +
				", hubPower=" + hubPower +
				", hubIp='" + hubIp + '\'' +
				", wifiRemarksLen=" + wifiRemarksLen +
				", wifiRemarks='" + wifiRemarks + '\'' +
				", hubPower=" + hubPower +
				", softwareLen=" + softwareLen +
				", softwareInfo='" + softwareInfo + '\'' +
				", hardwareLen=" + hardwareLen +
				", hardwareInfo='" + hardwareInfo + '\'' +
				'}';
	}

}
