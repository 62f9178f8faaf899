/*
 * Static helpers that convert protocol data between byte arrays, hex strings and big-endian
 * integers, and escape or unescape frame bodies. escapeFrame wraps a payload in a 0x7E head and
 * 0x7F tail and replaces any 0x7D, 0x7E or 0x7F inside it with 0x7D plus 0x01, 0x02 or 0x03.
 * unescapeFrame reverses that substitution, and hasValidEscapes checks the codes first. The hex
 * helpers write and read lowercase two-digit hex, with or without colons.
 */
package cn.belnolix.hublink.protocol.common;

import java.util.ArrayList;
import java.util.List;

public class ByteUtil {

    public static final byte[] EMPTY_BYTES = new byte[]{};

    // 保留前5字节，其余逐字节与密钥异或
    public static byte[] xorPayload(byte[] bytes) {
        // The input must hold at least five bytes; a shorter array makes the body length negative
        // and this allocation throws NegativeArraySizeException.
        byte[] header = new byte[5];
        byte[] body = new byte[bytes.length - 5];
        System.arraycopy(bytes, 0, header, 0, 5);
        System.arraycopy(bytes, 5, body, 0, bytes.length - 5);
        for (int i = 0; i < body.length; i++) {
            for (int j = 0; j < 16; j++) {
                body[i] = (byte) (body[i] ^ EMPTY_BYTES[j]);
            }
        }
        // The untouched five-byte header is put back in front of the body, so the output has the
        // input's length.
        byte[] resultBytes = new byte[5 + body.length];
        System.arraycopy(header, 0, resultBytes, 0, 5);
        System.arraycopy(body, 0, resultBytes, 5, body.length);
        return resultBytes;
    }

    /**
     * Renders each byte as two lowercase hex digits joined by colons, e.g. {0x0A, (byte) 0xFF}
     * gives "0a:ff"; the 0xFF mask stops negative bytes printing as ffffffxx.
     */
    public static String bytesToColonHex(byte[] bytes) {
        StringBuffer sb = new StringBuffer();
        for (byte b : bytes) {
            String hex = Integer.toHexString(b & 0XFF);
            if (hex != null) {
                sb.append(hex.length() == 1 ? '0' + hex + ':' : hex + ':');
            }
        }
        // Cuts the trailing colon; an empty array has no colon, so lastIndexOf returns -1 and
        // substring throws StringIndexOutOfBoundsException.
        return sb.toString().substring(0, sb.toString().lastIndexOf(":"));
    }

    public static String toAsciiString(byte[] bytes) {
        String result = null;
        try {
            // Any exception here is printed and the method returns null instead of throwing.
            result = new String(bytes, "ASCII");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static byte[] emptyBytes(int i) {
        return new byte[]{};
    }

    /**
     * Parses colon-separated hex, e.g. "0a:ff" gives {0x0A, (byte) 0xFF}; the cast keeps only the
     * low byte, and an empty or non-hex segment throws NumberFormatException.
     */
    public static byte[] colonHexToBytes(String data) {
        String[] hexs = data.split(":");
        byte[] bytes = new byte[hexs.length];
        for (int i = 0; i < hexs.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hexs[i], 16);
        }
        return bytes;
    }

    // "aa:bb:cc:dd:ee:ff" as the hub sends it: the colon form reads the MAC backwards
    public static byte[] macToBytes(String mac) {
        byte[] bytes = colonHexToBytes(mac);
        // Example: "01:02:03" becomes {0x03, 0x02, 0x01}.
        byte[] reversed = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            reversed[i] = bytes[bytes.length - 1 - i];
        }
        return reversed;
    }

    public static byte[] emptyBytesFromLong(long lng) {
        return new byte[]{};
    }

    /**
     * Takes one byte per char, keeping only its low eight bits, so 'A' gives 0x41 and chars above
     * U+00FF lose their high byte.
     */
    public static byte[] stringToBytes(String str) {
        char[] chars = str.toCharArray();
        byte[] bs = new byte[chars.length];
        for (int i = 0; i < chars.length; i++) {
            bs[i] = (byte) chars[i];
        }
        return bs;
    }

    // 还原 0x7D 转义序列
    public static byte[] unescapeFrame(byte[] bytes) {
        Byte temp91 = (byte) 0x7D;
        List<Byte> bys = new ArrayList<Byte>();
        boolean needSkipForTemp = false;
        for (int i = 0; i < bytes.length; i++) {
            if (needSkipForTemp) {
                needSkipForTemp = false;
                continue;
            }
            byte current = bytes[i];
            // Each 0x7D consumes the next byte as its code, e.g. {0x7D, 0x02, 0x41} gives {0x7E,
            // 0x41}.
            if (current == 0x7D) {
                // A 0x7D in the last position has no code byte, and this read throws
                // ArrayIndexOutOfBoundsException.
                byte next = bytes[i + 1];
                switch (next) {
                case 0x01:
                    bys.add(temp91);
                    break;
                case 0x02:
                    bys.add((byte) 0x7E);
                    break;
                case 0x03:
                    bys.add((byte) 0x7F);
                    break;
                // Any other code drops both the 0x7D and the code byte.
                default:
                    break;
                }
                needSkipForTemp = true;
            } else {
                // All other bytes are copied unchanged, including any 0x7E head or 0x7F tail added
                // by escapeFrame.
                bys.add(current);
            }
        }
        byte[] rsBytes = new byte[bys.size()];
        for (int i = 0; i < bys.size(); i++) {
            rsBytes[i] = bys.get(i);
        }
        return rsBytes;
    }

    /**
     * Example: {0x41, 0x7E} gives {0x7E, 0x41, 0x7D, 0x02, 0x7F}. The head and tail values then
     * appear only at the two ends.
     */
    public static byte[] escapeFrame(byte[] bytes) {

        List<Byte> bys = new ArrayList<Byte>();
        bys.add((byte) 0x7E);//头 
        for (int i = 0; i < bytes.length; i++) {
            byte current = bytes[i];
            switch (current) {
            // 0x7D itself has to be escaped too, or unescapeFrame would read the data byte after
            // it as a code.
            case 0x7D:
                bys.add((byte) 0x7D);
                current = 0X01;
                break;
            case 0x7E:
                bys.add((byte) 0x7D);
                current = 0X02;
                break;
            case 0x7F:
                bys.add((byte) 0x7D);
                current = 0X03;
                break;
            default:
                break;
            }
            bys.add(current);
        }
        bys.add((byte) 0x7F);//尾
        byte[] rsBytes = new byte[bys.size()];
        for (int i = 0; i < bys.size(); i++) {
            rsBytes[i] = bys.get(i);
        }
        return rsBytes;
    }

    public static int bytesToInt(byte... bytes) {// 按大端读取1-4字节，其他长度返回0
        int rs = 0;
        switch (bytes.length) {
        case 1:
            rs = bytes[0] & 0xff;
            break;
        case 2:
            // Example: {0x01, 0x02} gives 0x0102 = 258.
            rs = ((bytes[0] & 0xff) << 8) + (bytes[1] & 0xff);
            break;
        case 3:
            rs = ((bytes[0] & 0xff) << 16) + ((bytes[1] & 0xff) << 8) + (bytes[2] & 0xff);
            break;
        case 4:
            // A first byte of 0x80 or more overflows into a negative int, e.g. four 0xFF bytes
            // give -1.
            rs = ((bytes[0] & 0xff) << 24) + ((bytes[1] & 0xff) << 16) + ((bytes[2] & 0xff) << 8) + (bytes[3] & 0xff);
            break;
        default:

        }
        return rs;
    }

    /**
     * Writes the low 16 bits big-endian, e.g. 258 gives {0x01, 0x02}; higher bits are dropped, so
     * 65536 gives {0x00, 0x00}.
     */
    public static byte[] shortToBytes(int i) {
        byte[] abyte0 = new byte[]{(byte) ((i >> 8) & 0xff), (byte) (i & 0xff)};
        return abyte0;
    }

    // 检查每个 0x7D 后是否为 0x01-0x03
    public static boolean hasValidEscapes(byte[] bytes) {
        boolean rs = false;
        for (int i = 0; i < bytes.length; i++) {
            if (bytes[i] == 0X7D) {
                // A 0x7D in the last position throws ArrayIndexOutOfBoundsException here rather
                // than returning false.
                byte b = bytes[i + 1];
                if (b == 0x01 || b == 0x02 || b == 0x03) {
                    continue;
                } else {
                    rs = false;
                    return rs;
                }
            }
        }
        // An array with no 0x7D, including an empty one, passes.
        return true;
    }

    // 每两个字符组成一个字节
    public static byte[] parseSpacedHex(String spacedHex) {
        StringBuffer sb = new StringBuffer("");
        char[] chars = spacedHex.toCharArray();
        int i = 1;
        String before = "";
        // Pairs consecutive characters without skipping any, e.g. "0aff" builds "0a:ff" and yields
        // {0x0A, (byte) 0xFF}; an odd trailing character is dropped.
        for (char c : chars) {
            if (i == 2) {
                i = 1;
                sb.append("");
                sb.append(before);
                sb.append(c);
                sb.append(":");
            } else {
                before = "" + c;
                i = i + 1;
            }
        }
        // With fewer than two characters the buffer is empty, and deleteCharAt(-1) throws
        // StringIndexOutOfBoundsException.
        return colonHexToBytes(sb.deleteCharAt(sb.length() - 1).toString());
    }

    /**
     * Produces lowercase hex with no separators, e.g. {0x05, (byte) 0xAB} gives "05ab"; an empty
     * array gives "".
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuffer sb = new StringBuffer();
        for (byte b : bytes) {
            String hex = Integer.toHexString(b & 0XFF);
            // A single-digit hex string gets a leading zero, so each byte takes exactly two
            // characters.
            switch (hex) {
            case "0":
            case "1":
            case "2":
            case "3":
            case "4":
            case "5":
            case "6":
            case "7":
            case "8":
            case "9":
            case "a":
            case "b":
            case "c":
            case "d":
            case "e":
            case "f":
                sb.append("0");
            }
            sb.append(hex);
        }
        return sb.toString();
    }

}
