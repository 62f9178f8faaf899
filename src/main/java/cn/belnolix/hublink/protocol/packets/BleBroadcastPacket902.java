/*
 * Decodes a BLE advertisement relayed by a hub. It copies the raw advertising bytes and walks them
 * as length-type-content structures, collecting the local name, service UUIDs and one
 * manufacturer-data byte. It then reads the signed RSSI and the six-byte device MAC that follow.
 * It parses either from parseBody (hub frame, inet false) or directly from the constructor when
 * inner is true, where UUID decoding is skipped.
 */
package cn.belnolix.hublink.protocol.packets;

import cn.belnolix.hublink.protocol.common.ByteUtil;
import cn.belnolix.hublink.utils.HexUtil;

public class BleBroadcastPacket902 extends Packet902 {

    /**
     * Count read from data[0]; it covers the advertising bytes plus the 7 trailing RSSI and MAC
     * bytes.
     */
    public int bleLen;

    public String bleName;
    public String uuid;
    public int rssi;
    public String bleMac;

    /**
     * Raw advertising bytes, kept for logging.
     */
    public byte[] bleBroadcastOrgBytes;

    /**
     * Set only from manufacturer data, and only when a name containing the marker string was
     * parsed earlier in the same advertisement.
     */
    public int hwRevision;


    public final void parseBroadcast(boolean inet,byte[] data) {
        if(data == null){
            return ;
        }
        bleLen = data[0] & 0xFF;
        // length byte, bleLen - 7 broadcast bytes, rssi byte and 6 mac bytes
        if (bleLen < 7 || data.length < bleLen + 1) {
            return ;
        }
        // With bleLen 37, bytes 1-30 are advertising data, byte 31 is RSSI and bytes 32-37 are the
        // MAC.
        bleBroadcastOrgBytes = new byte[bleLen - 7];
        System.arraycopy(data, 1, bleBroadcastOrgBytes,0,bleLen - 7);
        byte[] broadcast = bleBroadcastOrgBytes;
        if(broadcast.length > 0){
            int index = 0;
            // advertising structures: length byte, type byte, then length - 1 content bytes
            while (index + 1 < broadcast.length){
                int matchDataLen = broadcast[index++] & 0xFF;
                int matchByte = broadcast[index++] & 0xFF;
                int contentLen = matchDataLen - 1;
                // A zero length byte, or a length reaching past the copied bytes, stops parsing;
                // fields found so far are kept.
                if (contentLen < 0 || contentLen > broadcast.length - index) {
                    break;
                }
                byte[] content = new byte[contentLen];
                System.arraycopy(broadcast, index, content, 0, contentLen);
                // Types follow the BLE advertising data types: 1 flags, 2/3 16-bit UUIDs, 4/5
                // 32-bit, 6/7 128-bit, 9 complete local name, 255 manufacturer data.
                switch (matchByte) {
                    case 1:
                        index += contentLen;
                        if (!inet && contentLen > 0) {
                            byte firstByte = content[0];
                        }
                        break;
                    case 6:
                    case 7:
                        index += contentLen;
                        if (!inet) {
                            StringBuffer serviceUuidsBytes = new StringBuffer();
                            int flags = 0;
                            // UUIDs are sent little-endian, so each 16-byte group is emitted in
                            // reverse. Trailing bytes short of a group are dropped, and uuid keeps
                            // only the last UUID structure seen.
                            for (int i = 0; i < contentLen; i++) {
                                flags++;
                                if (flags == 16) {
                                    serviceUuidsBytes.append(ByteUtil.bytesToHex(new byte[]{content[i], content[i - 1], content[i - 2], content[i - 3], content[i - 4], content[i - 5], content[i - 6], content[i - 7], content[i - 8], content[i - 9], content[i - 10], content[i - 11], content[i - 12], content[i - 13], content[i - 14], content[i - 15]}));
                                    serviceUuidsBytes.append(",");
                                    flags = 0;
                                }
                            }
                            if (serviceUuidsBytes.length() > 0) {
                                serviceUuidsBytes.deleteCharAt(serviceUuidsBytes.length() - 1);
                            }
                            uuid = serviceUuidsBytes.toString();
                        }
                        break;
                    case 2:
                    case 3:
                        index += contentLen;
                        if (!inet) {
                            StringBuffer serviceUuidsBytes = new StringBuffer();
                            int flags = 0;
                            // Content bytes 0D 18 produce the hex of 18 0D; pairs are reversed the
                            // same way.
                            for (int i = 0; i < contentLen; i++) {
                                flags++;
                                if (flags == 2) {
                                    serviceUuidsBytes.append(ByteUtil.bytesToHex(new byte[]{content[i], content[i - 1]}));
                                    serviceUuidsBytes.append("，");
                                    flags = 0;
                                }
                            }
                            if (serviceUuidsBytes.length() > 0) {
                                serviceUuidsBytes.deleteCharAt(serviceUuidsBytes.length() - 1);
                            }
                            uuid = serviceUuidsBytes.toString();
                        }
                        break;
                    case 4:
                    case 5:
                        index += contentLen;
                        if (!inet) {
                            StringBuffer serviceUuidsBytes = new StringBuffer();
                            int flags = 0;
                            // 32-bit UUIDs are emitted in reversed groups of four bytes.
                            for (int i = 0; i < contentLen; i++) {
                                flags++;
                                if (flags == 4) {
                                    serviceUuidsBytes.append(ByteUtil.bytesToHex(new byte[]{content[i], content[i - 1], content[i - 2], content[i - 3]}));
                                    serviceUuidsBytes.append(",");
                                    flags = 0;
                                }
                            }
                            if (serviceUuidsBytes.length() > 0) {
                                serviceUuidsBytes.deleteCharAt(serviceUuidsBytes.length() - 1);
                            }
                            uuid = serviceUuidsBytes.toString();
                        }
                        break;
                    case 9: {
                        index += contentLen;
                        // The name is decoded as ASCII and replaces any earlier name structure.
                        bleName = ByteUtil.toAsciiString(content);
                        int i = bleName.indexOf("-");
                        if (i != -1) {
                            String endS = bleName.substring(i + 1);
                            if (endS != null && !"".equals(endS.trim())) {
                                if (endS.matches("^[0-9]*$")) {
                                    Long.parseLong(endS);
                                }
                            }
                        }
                        break;
                    }
                    case 255: {
                        index += contentLen;
                        // Depends on order: the name structure must come before the manufacturer
                        // data for hwRevision to be set. The last content byte is used.
                        if (bleName != null && bleName.indexOf("HW702A") != -1) {
                            if (contentLen > 0) {
                                hwRevision = content[contentLen - 1] & 0xFF;
                            }
                        }
                        break;
                    }
                    default: {
                        index += contentLen;
                        break;
                    }
                }
            }
        }
        // The RSSI follows the advertising bytes and is stored signed, so values such as -60 keep
        // their sign.
        int index = broadcast.length + 1;
        rssi = data[index++];
        byte[] mac = new byte[6];
        // Unlike hubMac in Packet902, the device MAC bytes are not reversed.
        System.arraycopy(data, index, mac,0,6);
        bleMac = ByteUtil.bytesToColonHex(mac);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("BleBroadcastPacket902{");
        sb.append("\n");
        sb.append("bleLen=").append(bleLen);
        sb.append("\n");
        sb.append("bleName='").append(bleName).append('\'');
        sb.append("\n");
        sb.append("uuid='").append(uuid).append('\'');
        sb.append("\n");
        sb.append("rssi=").append(rssi);
        sb.append("\n");
        sb.append("bleMac='").append(bleMac).append('\'');
        sb.append("\n");
        sb.append(super.toString());
        sb.append("\n");
        sb.append("bleBroadcastOrgBytes=").append(bleBroadcastOrgBytes != null ? HexUtil.bytesToHexString(bleBroadcastOrgBytes) : "null");
        sb.append('}');
        sb.append('\n');
        return sb.toString();
    }

    /**
     * When inner is true, the superclass is given a null body, so parseBody returns at once. The
     * advertisement is then parsed here with UUID decoding skipped.
     */
    public BleBroadcastPacket902(byte[] header, byte[] body, boolean inner) {
        super(header, inner ? null : body);
        if (inner) {
            parseBroadcast(inner, body);
        }
    }

    @Override
    public final void parseBody(byte[] data) {
        parseBroadcast(false, data);
    }
}
