/*
 * Holds the hub status from a HeartBeatPacket902, tagged dataType 5. This covers power, send
 * frequency, data source, remarks, limitBleName, limitUUID, network fields, port, software and
 * hardware info, and connection mode. Result902 gets no device id and no rssi, so getRssi and
 * getMagicData answer from this class's own copies.
 */
package cn.belnolix.hublink.protocol.result;

import cn.belnolix.hublink.protocol.packets.HeartBeatPacket902;
import cn.belnolix.hublink.utils.HexUtil;

public class HeartBeatResult902 extends Result902 {

    /**
     * Copy of packet.magicData, which also goes to Result902; getMagicData returns this copy.
     */
    public int magicData2;
    public int hubPower;
    public double sendFrequency;
    //数据源
    public int hubDataSource;
    public int hubRemarksLen;
    public byte[] hubRemarksBytes;
    public String limitBleName;
    public String limitUUID;
    public int rssi4;//rssi
    public int networkSign;
    public String networkSignExt;
    public String port;
    public int softwareLen;
    public String softwareInfo;
    public int hardwareLen;
    public String hardwareInfo;
    public int hubConnectMode;
    public int hubConnectModeExt;

    public HeartBeatResult902(HeartBeatPacket902 packet) {
        super(null, Integer.valueOf(packet.hubId), packet.hubMac, packet.version, packet.magicData);
        this.magicData2 = packet.magicData;
        this.hubPower = packet.hubPower;
        this.sendFrequency = packet.sendFrequency;
        this.hubDataSource = packet.hubDataSource;
        this.hubRemarksLen = packet.remarksLength;
        // Keeps the packet's remarks array by reference; hubRemarksLen is copied separately and
        // isn't checked against the array's length.
        this.hubRemarksBytes = packet.remarks;

        this.limitBleName = packet.limitBleName;
        this.limitUUID = packet.limitUUID;
        this.rssi4 = packet.rssi;

        this.networkSign = packet.networkSign;
        // networkSignExt takes the packet's ip, and hubConnectModeExt below takes its hubOnOrOff.
        this.networkSignExt = packet.ip;
        this.port = packet.port;

        this.softwareLen = packet.softwareInfoLength;
        this.softwareInfo = packet.softwareInfo;

        this.hardwareLen = packet.hardwareInfoLength;
        this.hardwareInfo = packet.hardwareInfo;

        this.hubConnectMode = packet.hubConnectMode;
        this.hubConnectModeExt = packet.hubOnOrOff;

        this.dataType = 5;
    }

    /**
     * Leaves all fields at their defaults, so getRssi and getMagicData return 0.
     */
    public HeartBeatResult902() {
    }


    @Override
    public final int getMagicData() {
        return magicData2;
    }


    @Override
    public final int getRssi() {
        return rssi4;
    }

    @Override
    public final String toString() {
        // Some values are joined with no label or separator: networkSignExt after networkSign,
        // hubConnectModeExt after hubConnectMode, and deviceHexId, hubId and hubMac together;
        // rssi4 is printed twice.
        return "HeartBeatResult902{" +
                "magicData=" + magicData2 +
                ", hubPower=" + hubPower +
                ", sendFrequency=" + sendFrequency +
                ", hubDataSource=" + hubDataSource +
                ", hubRemarksLen=" + hubRemarksLen +
                ", hubRemarksBytes=" + HexUtil.toHexString(hubRemarksBytes) +
                ", limitBleName='" + limitBleName + '\'' +
                ", limitUUID='" + limitUUID + '\'' +
                ", rssi=" + rssi4 +
                ", networkSign=" + networkSign +
                networkSignExt +
                "', port='" + port + '\'' +
                ", softwareLen=" + softwareLen +
                ", softwareInfo='" + softwareInfo + '\'' +
                ", hardwareLen=" + hardwareLen +
                ", hardwareInfo='" + hardwareInfo + '\'' +
                ", hubConnectMode=" + hubConnectMode +
                hubConnectModeExt +
                ", dataType=" + dataType +
                ", deviceId=" + deviceId +
                ", deviceHexId='" + deviceHexId +
                hubId +
                hubMac +
                '\'' +
                ", version=" + version +
                ", rssi=" + rssi4 +
                ", sender=" + sender +
                '}';
    }
}
