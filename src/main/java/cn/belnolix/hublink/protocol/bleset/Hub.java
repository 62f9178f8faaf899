/*
 * Holds the state reported by one hub: identity, network details, BLE connection limits, power,
 * heartbeat rate and last update time. Its fields are public and filled either by the full
 * constructor or by direct assignment. HubCache reads hubUpdateTime to decide whether the hub is
 * still fresh.
 */
package cn.belnolix.hublink.protocol.bleset;

import cn.belnolix.hublink.utils.HexUtil;

public class Hub {
    public int hubId;                 //hubId
    public int version;; //hub版本号
    public String hubMac;  // hub的mac地址
    public byte[] hubRemarks; // hub备注
    public String ip;     //IP
    public String port;   // 端口号
    public int networkSign; // 网络信标
    public String softwareInfo; // 软件信息
    public String hardwareInfo;
    public String limitBleName; // 限制连接蓝牙名称
    public String limitUUID; // 限制连接蓝牙uuid
    public int hubDataSource; // 设备数据来源
    /**
     * This is a single unsigned byte taken from the heartbeat body, 0–255.
     */
    public int hubPower; //hub电量
    /**
     * HeartBeatPacket902 maps a code from 1 to 10 to a rate from 0.5 to 5.0 in 0.5 steps.
     */
    public double sendFrequency; // hub发送心跳的频率
    /**
     * HubCache.getHub compares this with System.currentTimeMillis, so it is epoch milliseconds,
     * and a hub more than 60 s old is evicted.
     */
    public long hubUpdateTime; // hub更新时间
    /**
     * The full constructor always sets this to 1.
     */
    public int activeStatus;
    public int openHubConnectModeStatus;
    public int hubConnectMode; // hub连接状态
    public int magicData;
    public Object sender; // hub对应数据发送接口

    public Hub() {

    }

    /**
     * openHubConnectModeStatus and sender are not parameters here, so they stay 0 and null until
     * assigned.
     */
    public Hub(int hubId, int version, String hubMac, byte[] hubRemarks, String ip, String port, int networkSign, String softwareInfo, String hardwareInfo, String limitBleName, String limitUUID, int hubDataSource, int hubPower, double sendFrequency, long hubUpdateTime, int hubConnectMode, int magicData) {
        this.hubId = hubId;
        this.version = version;
        this.hubMac = hubMac;
        this.hubRemarks = hubRemarks;
        this.ip = ip;
        this.port = port;
        this.networkSign = networkSign;
        this.softwareInfo = softwareInfo;
        this.hardwareInfo = hardwareInfo;
        this.limitBleName = limitBleName;
        this.limitUUID = limitUUID;
        this.hubDataSource = hubDataSource;
        this.hubPower = hubPower;
        this.sendFrequency = sendFrequency;
        this.hubUpdateTime = hubUpdateTime;
        this.activeStatus = 1;
        this.hubConnectMode = hubConnectMode;
        this.magicData = magicData;
    }

    @Override
    public final String toString() {
        // sendBleDeviceToHubStatus and netProtocolType are printed as fixed 0 and null, not read
        // from fields.
        return "Hub{"  
                + "hubId=" + hubId  
                + ", version=" + version  
                + ", hubMac='" + hubMac  
                + "', hubRemarks=" + HexUtil.bytesToHexString(hubRemarks)  
                + ", ip='" + ip 
                + "', port='" + port 
                + "', networkSign=" + networkSign  
                + ", softwareInfo='" + softwareInfo
                + "', hardwareInfo='" + hardwareInfo  
                + "', limitBleName='" + limitBleName 
                + "', limitUUID='" + limitUUID
                + "', hubDataSource=" + hubDataSource  
                + ", hubPower=" + hubPower  
                + ", sendFrequency=" + sendFrequency  
                + ", hubUpdateTime=" + hubUpdateTime  
                + ", activeStatus=" + activeStatus
                + ", openHubConnectModeStatus=" + openHubConnectModeStatus  
                + ", sendBleDeviceToHubStatus=" + 0  
                + ", hubConnectMode=" + hubConnectMode  
                + ", magicData=" + magicData  
                + ", sender=" + sender  
                + ", netProtocolType=" + null  
                + '}';
    }
}
