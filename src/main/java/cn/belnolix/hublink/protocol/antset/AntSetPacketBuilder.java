/*
 * Assembles a 26-byte hub command frame. The first 19 bytes follow the header layout Packet902
 * parses, followed by command, subcommand, a length, one forwarded data byte and a two-byte
 * checksum. The checksum covers the plain frame. The frame is then passed through
 * ByteUtil.xorPayload when PacketParser.isNotMarker accepts its first byte, and finally through
 * ByteUtil.escapeFrame.
 */
package cn.belnolix.hublink.protocol.antset;

import cn.belnolix.hublink.protocol.PacketParser;
import cn.belnolix.hublink.protocol.common.ByteUtil;
import cn.belnolix.hublink.protocol.frames.DataCallback;

import java.util.HashSet;

public class AntSetPacketBuilder {

    public static DataCallback dataCallback;

    static {
        new HashSet<>();
        new HashSet<>();
    }

    /**
     * Only the upper bound 0xFFFF is tested; negative values pass.
     */
    public static boolean isValidPort(int data) {
        return data <= 0xFFFF;
    }

    /**
     * connectData needs at least 2 bytes, dataForward at least 1, and hubMac must yield at least 6
     * bytes from ByteUtil.colonHexToBytes. Only the first bytes of each are used.
     */
    public static byte[] buildPacket(byte cmd,
                                     byte subCmd,
                                     int hubId,
                                     int antSearchOrCancel,
                                     int version,
                                     String hubMac,
                                     byte[] dataForward,
                                     byte[] connectData) {
        byte[] body;
        body = new byte[26];
        byte[] protocol;
        byte[] tmp;
        tmp = body;
        // Byte 0 is the field Packet902 reads as magicData. It also decides below whether the
        // frame is xor-masked.
        tmp[0] = (byte) antSearchOrCancel;
        protocol = ByteUtil.emptyBytes(hubId);
        tmp[1] = protocol[0];
        tmp[2] = protocol[1];
        tmp[3] = protocol[2];
        tmp[4] = protocol[3];
        // connectData fills bytes 5-6, the position Packet902 reads as the packet serial number.
        tmp[5] = connectData[0];
        tmp[6] = connectData[1];
        tmp[7] = (byte) version;
        tmp[8] = (byte) 00;
        // Bytes 8-9 hold the frame length 26, where Packet902 reads packetLen.
        tmp[9] = (byte) 26;
        // Bytes 10-12 are the field Packet902 reads as ack.
        tmp[10] = (byte) 0;
        tmp[11] = (byte) 0;
        tmp[12] = (byte) 1;
        // The MAC bytes are written in the order colonHexToBytes returns, whereas Packet902
        // reverses the six bytes when reading a hub MAC.
        protocol = ByteUtil.colonHexToBytes(hubMac);
        tmp[13] = protocol[0];
        tmp[14] = protocol[1];
        tmp[15] = protocol[2];
        tmp[16] = protocol[3];
        tmp[17] = protocol[4];
        tmp[18] = protocol[5];
        tmp[19] = (byte) cmd;
        tmp[20] = (byte) subCmd;
        // 0, 1 before the single payload byte, as the Packet902 acknowledgement writes 0, 2 before
        // its two payload bytes.
        tmp[21] = 0;
        tmp[22] = 1;
        tmp[23] = dataForward[0];
        // checksum over the whole frame, the last two bytes still zero
        int sum = 0;
        // With bytes 24-25 still zero, at most 24 × 255 = 6120 is summed; bytes 2 and 3 of
        // ByteUtil.emptyBytes(sum) are kept.
        for (byte datum : tmp) {
            sum += datum & 0xFF;
        }
        protocol = ByteUtil.emptyBytes(sum);
        tmp[24] = protocol[2];
        tmp[25] = protocol[3];

        // Masking and escaping come after the checksum, so the checksum is taken over the unmasked
        // bytes.
        tmp = PacketParser.isNotMarker(body[0]) ? ByteUtil.xorPayload(body) : body;
        return ByteUtil.escapeFrame(tmp);
    }
}
