/*
 * Base class for hub frames. The constructor decodes the fixed header, builds a ready-to-send
 * acknowledgement when the header asks for one, and then calls the subclass's parseBody on the
 * body. Subclasses only add body fields and toString. Because parseBody runs inside the superclass
 * constructor, subclass field initializers would run afterwards and overwrite what parseBody set.
 * The shown subclasses declare their parsed fields without initializers.
 */
package cn.belnolix.hublink.protocol.packets;

import cn.belnolix.hublink.protocol.common.ByteUtil;
import cn.belnolix.hublink.utils.HexUtil;

public abstract class Packet902 {
    public final int version;
    public final int magicData;
    public final int hubId;
    public final int packetSerialNumber;
    public final int packetLen;
    public final int ack;

    public final String hubMac;

    /**
     * The 27-byte acknowledgement frame, or null when ack is not 1.
     */
    public final byte[] callbacks;

    public abstract void parseBody(byte[] data);

    /**
     * The header needs at least 19 bytes, or 23 when ack is 1, because the first 23 bytes are
     * copied into the reply.
     */
    public Packet902(byte[] header, byte[] body) {
        this.magicData = header[0] & 0xFF;
        this.hubId = ByteUtil.bytesToInt(header[1],header[2],header[3],header[4]);
        this.packetSerialNumber = ByteUtil.bytesToInt(header[5],header[6]);
        this.version = header[7] & 0xFF;
        this.packetLen = ByteUtil.bytesToInt(header[8],header[9]);
        this.ack = ByteUtil.bytesToInt(header[10],header[11],header[12]);
        byte[] mac = new byte[6];
        System.arraycopy(header, 13, mac,0,6);
        byte[] _mac = new byte[6];
        // Wire order is reversed before formatting: bytes 01..06 yield the MAC of 06..01.
        for (int i = 0; i < 6; i++) {
            _mac[i] = mac[6-i-1];
        }
        hubMac = ByteUtil.bytesToColonHex(_mac);
        // The reply reuses the header and sets length 27 at bytes 8-9. It clears the ack field,
        // writes command 100 and subcommand 1, and gives 2 as the payload length.
        if (ack == 1) {
            // acknowledgement frame built from the received header
            byte[] callbacks = new byte[27];
            System.arraycopy(header, 0, callbacks,0,23);
            callbacks[8] = 0;
            callbacks[9] = (byte)27;
            callbacks[10] = 0;
            callbacks[11] = 0;
            callbacks[12] = 0;
            callbacks[19] = 100;
            callbacks[20] = 1;
            callbacks[21] = 0;
            callbacks[22] = 2;
            // The payload echoes the received serial number bytes, so the hub can match the
            // acknowledgement to its frame.
            callbacks[23] = header[5];
            callbacks[24] = header[6];
            // Summed with bytes 25-26 still zero; bytes 2 and 3 of ByteUtil.emptyBytes(sum) become
            // the checksum, as in AntSetPacketBuilder.
            int sum = 0;
            for (byte datum : callbacks) {
                sum += datum & 0xFF;
            }
            byte[] _data = ByteUtil.emptyBytes(sum);
            callbacks[25] = _data[2];
            callbacks[26] = _data[3];
            this.callbacks = callbacks;
        } else {
            this.callbacks = null;
        }
        // Called last, so the header fields are already set when subclasses parse the body.
        parseBody(body);
    }

    @Override
    public String toString() {
        return "AbstractPacket902{" +
                "magicData=" + magicData +
                ", hubId=" + hubId +
                ", packetSerialNumber=" + packetSerialNumber +
                ", version=" + version +
                ", packetLen=" + packetLen +
                ", ack=" + ack +
                ", hubMac='" + hubMac + '\'' +
                ", callbacks=" + HexUtil.bytesToHexString(callbacks) +
                '}';
    }
}
