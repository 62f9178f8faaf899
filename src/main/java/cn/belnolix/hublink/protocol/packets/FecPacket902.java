/*
 * Decodes a fitness-equipment packet body into public fields. parseBody reads a fixed device
 * header (type, subtype, 4-byte id, page number) and then decodes the 8-byte page that starts at
 * offset 6, choosing the layout by page number. It finishes by reading the signal-strength byte at
 * offset 14. toString renders the hub fields and most decoded values for logging.
 */
package cn.belnolix.hublink.protocol.packets;

import cn.belnolix.hublink.utils.HexUtil;

import java.math.BigDecimal;

public class FecPacket902 extends Packet902 {
    public long deviceId;
    public int deviceType;
    public int deviceSubtype;
    public int pageId;
    public int heartRate;
    public double fecSpeed;
    public double fecDistance;
    public double fecMetabolism;
    public double calorieBurn;
    public int fecInstantPower;
    public int fecCadence;
    public int fecSumPower;
    public int bikePowerCheck;
    public int resistanceCheck;
    public int userSetCheck;

    public int rssi;
    public double statusByte;

    public FecPacket902(byte[] header, byte[] body) {
        super(header, body);
    }

    @Override
    public final void parseBody(byte[] data) {
        deviceType = 0xFF & data[0];
        deviceSubtype = 0xFF & data[1];
        deviceId = HexUtil.bytesToLong(data[2], data[3], data[4], data[5]);
        pageId = 0xFF & data[6];
        // the rssi byte follows the 8-byte page data
        int rssiIndex = 14;
        // Only pages 16, 18 and 25 are decoded; any other page sets no page fields, so they keep
        // earlier values (0 on a fresh object), but rssi is still read.
        switch (pageId) {
            case 16:
                byte[] source = new byte[8];
                // Copies bytes 6..13 so that source[0] is the page number and source[3] is
                // data[9].
                System.arraycopy(data, 6, source,0,8);
                fecDistance = 0xFF & source[3];
                // Speed is a 16-bit value with the low byte first.
                int speed0 = (0xFF & source[4]) + ((0xFF & source[5]) << 8);

                int H = 3600, K0 = 1000;
                // Computes speed0 * 0.0036, rounded half up to one decimal; for example, speed0 =
                // 5000 gives 18.0.
                fecSpeed = new BigDecimal(speed0 * 0.001 * H / K0).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();

                heartRate = 0xFF & source[6];
                rssiIndex = 14;
                break;
            case 18:
                double metabolism = (0xFF & data[8]) + ((0xFF & data[9]) << 8);
                // 0xFFFF means no value and becomes 0; otherwise the raw value is in hundredths,
                // so 250 becomes 2.5.
                fecMetabolism = (metabolism == 0xFFFF) ? 0 : metabolism / 100.;

                metabolism = (0xFF & data[10]) + ((0xFF & data[11]) << 8);
                // The raw value is in tenths, so 1234 becomes 123.4, and 0xFFFF becomes 0.
                calorieBurn = (metabolism == 0xFFFF) ? 0 : metabolism / 10.;

                statusByte = 0xFF & data[13];
                rssiIndex = 14;
                break;
            case 25:
                int dataT = data[8] & 0xFF;
                // 0xFF marks an invalid cadence
                fecCadence = dataT == 0xFF ? 0 : dataT;
                dataT = (data[9] & 0xFF) + ((data[10] & 0xFF) << 8);
                fecSumPower = dataT;
                // Instant power is 12 bits, made from data[11] and the low nibble of data[12];
                // 0x2C with 0x01 gives 300.
                dataT = (data[11] & 0xFF) + ((data[12] & 0xF) << 8);
                fecInstantPower = dataT;

                // Bits 4, 5 and 6 of data[12] become 0/1 flags.
                bikePowerCheck = (data[12] & 0x10) == 0 ? 0 : 1;
                resistanceCheck = (data[12] & 0x20) == 0 ? 0 : 1;
                userSetCheck = (data[12] & 0x40) == 0 ? 0 : 1;

                rssiIndex = 14;
                break;
        }

        // The byte is not masked, so it stays signed and 0xC4 yields -60; a body shorter than 15
        // bytes throws ArrayIndexOutOfBoundsException.
        rssi = data[rssiIndex];
    }

    @Override
    public final String toString() {
        return new StringBuilder("FecPacket902 [hubId=").append(hubId)
                .append(", hubMac =").append(hubMac)
                .append(", deviceId  =").append(deviceId).append(", deviceType  =").append(deviceType)
                .append(", pageId =").append(pageId)
                .append(", fecSpeed =").append(fecSpeed).append(", heartRate =").append(heartRate)
                .append(", fecMetabolism =").append(fecMetabolism).append(", calorieBurn =").append(calorieBurn)
                .append(", bikePowerCheck=").append(bikePowerCheck)
                .append(", resistanceCheck=").append(resistanceCheck)
                .append(", userSetCheck=").append(userSetCheck)
                .append(", fecSumPower =").append(fecSumPower)
                .append(", fecInstantPower =").append(fecInstantPower)
                .append(", fecCadence =").append(fecCadence)
                .append(", rssi=").append(rssi)
                .append("]").toString();
    }

}
