/*
 * Decodes a hub's Wi-Fi settings body into public fields. The fields are read in order: IP length
 * and IP, remarks length and remarks, security byte, SSID length and SSID, then password length
 * and password. Each length-prefixed field is checked by fits together with the fixed bytes after
 * it, and parsing stops at the first shortfall. Remarks are decoded two bytes per character; the
 * other strings go through ByteUtil.toAsciiString.
 */
package cn.belnolix.hublink.protocol.packets;

import cn.belnolix.hublink.protocol.common.ByteUtil;

public class WifiSetPacket902 extends Packet902 {

    public int hubIpLength;
    public String hubIp;
    public int wifiRemarksLength;
    public String wifiRemarks;
    public int wifiSecurity;
    public int wifiSsidLength;
    public String wifiSsid;
    public int wifiPasswordLength;
    public String wifiPassword;

    public WifiSetPacket902(byte[] splitString, byte[] macBytes) {
        super(splitString, macBytes);
    }
    @Override
    public final void parseBody(byte[] body) {

        int i = 0;
        if (!fits(body, i, 1)) {
            return;
        }
        this.hubIpLength = body[i++] & 0xFF;
        if (!fits(body, i, hubIpLength + 1)) {
            return;
        }
        if (this.hubIpLength > 0) {
            byte[] temIp = new byte[hubIpLength];
            System.arraycopy(body, i, temIp, 0, hubIpLength);
            this.hubIp = ByteUtil.toAsciiString(temIp);
        }
        i += this.hubIpLength;
        this.wifiRemarksLength = body[i++] & 0xFF;
        // The +2 covers the security byte and the SSID length byte read right after the remarks.
        if (!fits(body, i, wifiRemarksLength + 2)) {
            return;
        }
        if (this.wifiRemarksLength > 0) {
            byte[] remarks = new byte[wifiRemarksLength];
            System.arraycopy(body, i, remarks, 0, wifiRemarksLength);
            // 每两个字节拼成一个 \\uXXXX 形式的字符，低字节补足两位
            StringBuffer unicode = new StringBuffer("");
            for (int j = 0; j < remarks.length; j++) {
                unicode.append(j % 2 == 0 ? "\\u" + Integer.toHexString(remarks[j] & 0xff)
                        : String.format("%02x", remarks[j] & 0xff));
            }
            String old = unicode.toString();
            int last = 0;
            int from = 0;
            StringBuffer stringBuffer = new StringBuffer();
            do {
                from = last + 2;
                last = old.indexOf("\\u", from);
                String top;
                if (last == -1) {
                    top = old.substring(from, old.length());
                } else {
                    top = old.substring(from, last);
                }
                char x = (char) Integer.parseInt(top, 16);
                stringBuffer.append(new Character(x).toString());
            } while(last > -1) ;
            this.wifiRemarks = stringBuffer.toString();
        }
        i += this.wifiRemarksLength;
        this.wifiSecurity = body[i++] & 0xFF;
        this.wifiSsidLength = body[i++] & 0xFF;
        if (!fits(body, i, wifiSsidLength + 1)) {
            return;
        }
        if (this.wifiSsidLength > 0) {
            byte[] temSsid = new byte[wifiSsidLength];
            System.arraycopy(body, i, temSsid, 0, wifiSsidLength);
            this.wifiSsid = ByteUtil.toAsciiString(temSsid);
        }
        i += this.wifiSsidLength;
        this.wifiPasswordLength = body[i++] & 0xFF;
        // The password is the last field, so nothing after it needs room.
        if (!fits(body, i, wifiPasswordLength)) {
            return;
        }
        if (this.wifiPasswordLength > 0) {
            byte[] passwordBytes = new byte[wifiPasswordLength];
            System.arraycopy(body, i, passwordBytes, 0, wifiPasswordLength);
            this.wifiPassword = ByteUtil.toAsciiString(passwordBytes);
        }
    }

    /**
     * This also rejects a null body, so parseBody(null) sets nothing.
     */
    private static boolean fits(byte[] body, int offset, int count) {
        return body != null && offset >= 0 && count >= 0 && offset + count <= body.length;
    }
    @Override
    public final String toString() {
        return "WifiSetPacket902 ["
                +"hubId =" + hubId
                + ", hubMac =" + hubMac
                + ", packetLen =" + packetLen
                + ", ack =" + ack
                + ", hubIpLen =" + hubIpLength
                + ", hubIp =" + hubIp
                + ", wifiRemarksLen=" + wifiRemarksLength
                + ", wifiRemarks=" + wifiRemarks
                +"]";
    }
}
