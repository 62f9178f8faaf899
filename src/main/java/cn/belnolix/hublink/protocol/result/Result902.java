/*
 * Holds the fields every 902-protocol result shares: hub ID and MAC, device ID, protocol version,
 * signal strength, data type and the object the data came from. Subclasses fill these through the
 * multi-argument constructors, which pass the device ID through setDeviceId so that deviceHexId
 * stays in step with it. copyFrom overwrites fields from another result, and isValid checks the
 * hub fields, version and signal. Both read the signal through getRssi, which a subclass may
 * override.
 */
package cn.belnolix.hublink.protocol.result;

import android.text.TextUtils;

import cn.belnolix.hublink.utils.HexUtil;

import java.io.Serializable;

/**
 * 902协议解析的基类;<br/>
 *
 *
 */
public class Result902 implements Serializable {

	public int magicData;
	/**
	 * 数据类型;<br/>
	 */
	public Integer dataType;

	/**
	 * 设备的ID;<br/>
	 */
	public Long deviceId;

	/**
	 * Hex text of the low four bytes of deviceId. Only setDeviceId assigns it.
	 */
	public String deviceHexId;

	/**
	 * Hub的ID;<br/>
	 */
	public int hubId;
	/**
	 * Hub的MAC地址;<br/>
	 */
	public String hubMac;
	/**
	 * 协议的版本号;<br/>
	 */
	public int version;
	/**
	 * rssi 信号强度
	 */
	public int rssi;
	/**
	 * 数据来源
	 */
	public Object sender;


	public Result902() {
	}

	public Result902(Integer dataType) {
		this.hubId = dataType;
	}

	/**
	 * rssi keeps its default of 0 with this form; the next constructor sets it.
	 */
	public Result902(Long deviceId, Integer hubId, String hubMac, int version, int magicData) {
		this.setDeviceId(deviceId);
		this.hubId = hubId;
		this.hubMac = hubMac;
		this.version = version;
		this.magicData = magicData;
	}

	public Result902(Long deviceId, Integer hubId, String hubMac, int version, int rssi, int magicData) {
		this.setDeviceId(deviceId);
		this.hubId = hubId;
		this.hubMac = hubMac;
		this.version = version;
		this.rssi = rssi;
		this.magicData = magicData;
	}

	public final void setDeviceId(Long deviceId) {
		this.deviceId = deviceId;
		if (deviceId == null) {
			deviceHexId = null;
			return;
		}
		// 取设备ID低4个字节作为十六进制ID
		byte[] hex = new byte[8];
		for (int i = 0; i < 8; i++) {
			// Byte i takes bits 63-8i down to 56-8i, so hex[0] is the most significant byte; e.g.
			// 0x1122334455667788 gives hex[4..7] = 55 66 77 88.
			hex[i] = (byte) ((deviceId >> (64 - (i + 1) * 8)) & 0xFFL);
		}
		deviceHexId = HexUtil.bytesToHexString(new byte[]{hex[4], hex[5], hex[6], hex[7]});
	}

	public int getMagicData() {
		return magicData;
	}

	public int getRssi() {
		return rssi;
	}

	/**
	 * A null source resets the fields to empty defaults, with rssi at -100, the lowest value
	 * isValid accepts.
	 */
	public final void copyFrom(Result902 result) {
		if (result == null) {
			dataType = null;
			deviceId = null;
			hubId = 0;
			hubMac = null;
			version = 0;
			rssi = -100;
			sender = null;
		} else {
			dataType = result.dataType;
			// Goes through setDeviceId so deviceHexId is recomputed from the copied ID.
			setDeviceId(result.deviceId);
			hubId = result.hubId;
			hubMac = result.hubMac;
			version = result.version;
			rssi = result.getRssi();
			sender = result.sender;
		}
	}

	public static boolean isValid(Result902 data) {
		if (data == null) {
			return false;
		}

		if (data.hubId <= 0) {
			return false;
		}

		// MAC地址可用冒号、短横线分隔或不分隔
		String mac = data.hubMac;
		// Accepts six hex pairs joined by colons, by dashes or with no separator, in any letter
		// case, e.g. "AA:bb:CC:dd:EE:ff" or "AABBCCDDEEFF"; a null or empty MAC fails.
		boolean b = !TextUtils.isEmpty(mac)
				&& (mac.matches("([A-Fa-f0-9]{2}:){5}[A-Fa-f0-9]{2}")
				|| mac.matches("([A-Fa-f0-9]{2}-){5}[A-Fa-f0-9]{2}")
				|| mac.matches("([A-Fa-f0-9]{2}){6}"));
		if (!b) {
			return false;
		}

		if (data.version < 1) {
			return false;
		}

		// Signal must lie in -100..0 inclusive, read through getRssi so a subclass is judged by
		// the value it reports.
		if (data.getRssi() < -100 || data.getRssi() > 0) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "Result902{"
				+ "magicData=" + magicData
				+ ", dataType=" + dataType
				+ ", deviceId=" + deviceId
				+ ", deviceHexId='" + deviceHexId + '\''
				+ ", hubId=" + hubId
				+ ", hubMac='" + hubMac + '\''
				+ ", version=" + version
				+ ", rssi=" + rssi
				+ ", sender=" + sender
				+ '}';
	}
}
