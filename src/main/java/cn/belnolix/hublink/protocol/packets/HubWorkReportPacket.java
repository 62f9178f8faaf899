/*
 * Parses the 15-byte body of the hub's work report into public fields. A body that is null or
 * shorter than 15 bytes leaves every field at zero.
 */
package cn.belnolix.hublink.protocol.packets;

import cn.belnolix.hublink.protocol.common.ByteUtil;

/**
 * The hub's work report: temperature and humidity (0.1 units, signed 16 bits), number of
 * armbands, work time, reports sent and time without reports (big-endian).
 */
public class HubWorkReportPacket extends Packet902 {
    public double temperature;
    public double humidity;
    public int armbandCount;
    public int workTime;
    public int reportSumCount;
    public int unReportSumTime;

    public HubWorkReportPacket(byte[] header, byte[] body) {
        super(header, body);
    }

    @Override
    public final void parseBody(byte[] data) {
        if (data == null || data.length < 15) return;
        // The short cast makes the 16-bit value signed before scaling. A raw value of 0xFF9C
        // becomes short -100, which gives -10.0.
        temperature = ((short) ByteUtil.bytesToInt(data[0], data[1])) / 10.0;
        // Humidity has no short cast, so it is scaled as returned. A raw 655 gives 65.5.
        humidity = ByteUtil.bytesToInt(data[2], data[3]) / 10.0;
        // The 0xFF mask reads the count as 0–255 instead of a negative byte.
        armbandCount = data[4] & 0xFF;
        workTime = ByteUtil.bytesToInt(data[5], data[6], data[7], data[8]);
        reportSumCount = ByteUtil.bytesToInt(data[9], data[10], data[11], data[12]);
        unReportSumTime = ByteUtil.bytesToInt(data[13], data[14]);
    }

    @Override
    public final String toString() {
        // The report counters reportSumCount and unReportSumTime are not printed.
        return "HubWorkReportPacket [temperature=" + temperature + ", humidity=" + humidity + ", armbandCount=" + armbandCount
                + ", workTime=" + workTime + ", hubId=" + hubId + "]";
    }
}
