/*
 * Copies a hub's work report from a HubWorkReportPacket into a result with no device id. The
 * report holds temperature, humidity, armbandCount, workTime, reportSumCount and unReportSumTime.
 */
package cn.belnolix.hublink.protocol.result;

import cn.belnolix.hublink.protocol.packets.HubWorkReportPacket;

public class HubWorkReportResult902 extends Result902 {


    public double temperature;
    public double humidity;
    public int armbandCount;
    public int workTime;
    public int reportSumCount;
    public int unReportSumTime;

    public HubWorkReportResult902(HubWorkReportPacket packet) {
        // Unlike the other results here, it sets no dataType, leaving whatever Result902 assigns.
        super(null, Integer.valueOf(packet.hubId), packet.hubMac, packet.version, packet.magicData);
        this.temperature = packet.temperature;
        this.humidity = packet.humidity;
        this.armbandCount = packet.armbandCount;
        this.workTime = packet.workTime;
        this.reportSumCount = packet.reportSumCount;
        this.unReportSumTime = packet.unReportSumTime;
    }

    public HubWorkReportResult902() {
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        // hubId and hubMac are printed back to back, and only the report fields follow; version
        // and magic data are left out.
        sb.append("HubWorkReportResult902 [hubId =").append(hubId).append(hubMac).append(", ");
        sb.append("temperature =").append(temperature).append(", ");
        sb.append("humidity =").append(humidity).append(", ");
        sb.append("armbandCount=").append(armbandCount).append(", ");
        sb.append("workTime=").append(workTime).append(", ");
        sb.append("reportSumCount=").append(reportSumCount).append(", ");
        sb.append("unReportSumTime=").append(unReportSumTime).append("]");
        return sb.toString();
    }
}
