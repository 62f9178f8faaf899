/*
 * Static helpers that assemble scale command packets and encode the time for them.
 */
package com.dravanex.scale.decoder;

/**
 * Builds the packets sent to a QN scale: command byte, total length, the scale's type code, the
 * parameters (each one byte) and a checksum byte, the low byte of the sum of all earlier bytes.
 */
public class CmdBuilder {
    /** Seconds from 1970 to the scale's epoch, 2000-01-01 00:00 at UTC+8. */
    public static final long SCALE_EPOCH_SECONDS = 946656000L;

    /**
     * Example: buildReplyCmd(0x10, 0x12) gives 1F 05 10 12 46, since 0x1F+0x05+0x10+0x12 is 0x46.
     * Each parameter and the length keep only their low byte.
     */
    public static byte[] buildCmd(int cmd, int cmdCode, int... params) {
        int length = 3 + params.length + 1;
        byte[] packet = new byte[length];
        packet[0] = (byte) cmd;
        packet[1] = (byte) length;
        packet[2] = (byte) cmdCode;
        for (int i = 0; i < params.length; i++) {
            packet[3 + i] = (byte) params[i];
        }
        packet[length - 1] = checksum(packet, length - 1);
        return packet;
    }

    /** Acknowledges a packet of the given command. */
    public static byte[] buildReplyCmd(int cmdCode, int repliedCmd) {
        return buildCmd(0x1F, cmdCode, repliedCmd);
    }

    /** The time as the scale counts it: seconds since its epoch, four bytes little-endian. */
    public static int[] buildTimeParams(long millis) {
        // Example: a time 258 seconds after the scale epoch gives {0x02, 0x01, 0, 0}.
        long seconds = millis / 1000 - SCALE_EPOCH_SECONDS;
        return new int[]{(int) (seconds & 0xff), (int) (seconds >> 8 & 0xff), (int) (seconds >> 16 & 0xff), (int) (seconds >> 24 & 0xff)};
    }

    /** Low byte of the sum of the first count bytes. */
    public static byte checksum(byte[] data, int count) {
        int sum = 0;
        for (int i = 0; i < count; i++) {
            // Masking treats each byte as unsigned, so 0xFF adds 255, not -1.
            sum += data[i] & 0xff;
        }
        // The cast keeps the low eight bits, so a sum of 0x146 gives 0x46.
        return (byte) sum;
    }
}
