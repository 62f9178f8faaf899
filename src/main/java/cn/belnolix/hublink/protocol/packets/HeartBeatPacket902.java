/*
 * Decodes a hub heartbeat body into public fields. parseBody walks the body with one running index
 * through fixed bytes and length-prefixed fields: remarks, BLE name, UUID, IP, port, software and
 * hardware info. It ends with two optional trailing bytes. Before each variable field, fits checks
 * that the field and the next length or fixed bytes are present. A short body stops parsing early,
 * so fields read so far stay set and later ones keep their defaults.
 */
package cn.belnolix.hublink.protocol.packets;

import cn.belnolix.hublink.protocol.common.ByteUtil;
import cn.belnolix.hublink.utils.HexUtil;

public class HeartBeatPacket902 extends Packet902 {
    public String hardwareInfo;
    public int hardwareInfoLength;
    public String softwareInfo;
    public int softwareInfoLength;
    public String port;
    public int portLength;
    public String ip;
    public int ipLength;
    public int networkSign;
    public int rssi;
    public String limitUUID;
    public int limitUUIDLength;
    public String limitBleName;
    public int limitBleNameLength;
    public byte[] remarks;
    public int remarksLength;
    public int hubDataSource;
    public double sendFrequency;
    public int hubPower;
    public int hubOnOrOff;
    public int hubConnectMode;

    public HeartBeatPacket902(byte[] splitString, byte[] macBytes) {
        super(splitString, macBytes);
    }
    @Override
    public final void parseBody(byte[] body) {

        // Layout: power, frequency code, data source and remarks length come first, which is why 4
        // bytes are required up front.
        int i = 0;
        if (!fits(body, i, 4)) {
            return;
        }
        this.hubPower = body[i++] & 0xFF;
        int temData = body[i++] & 0xFF;
        double temFreq;
        // Code n from 1 to 10 gives n × 0.5; for example, 3 gives 1.5. Zero or any code above 10
        // falls back to 0.5.
        switch (temData) {
            case 1:
                temFreq = 0.5;
                break;
            case 2:
                temFreq = 1;
                break;
            case 3:
                temFreq = 1.5;
                break;
            case 4:
                temFreq = 2;
                break;
            case 5:
                temFreq = 2.5;
                break;
            case 6:
                temFreq = 3;
                break;
            case 7:
                temFreq = 3.5;
                break;
            case 8:
                temFreq = 4;
                break;
            case 9:
                temFreq = 4.5;
                break;
            case 10:
                temFreq = 5.0;
                break;
            default:
                temFreq = 0.5;
                break;
        }
        this.sendFrequency = temFreq;
        this.hubDataSource = body[i++] & 0xFF;
        this.remarksLength = body[i++] & 0xFF;
        // The +1 covers the BLE name length byte read right after the remarks. For example,
        // remarksLength 3 at index 4 needs 8 bytes in total.
        if (!fits(body, i, remarksLength + 1)) {
            return;
        }
        if (this.remarksLength > 0) {
            byte[] temRemarks = new byte[remarksLength];
            // Remarks stay raw bytes; the name, IP, port and info fields below are turned into
            // strings by ByteUtil.toAsciiString.
            System.arraycopy(body, i, temRemarks, 0, remarksLength);
            this.remarks = temRemarks;
            System.out.println("Parse remarksInfo bytes:".concat(HexUtil.bytesToHexString(temRemarks)));
        }
        i += remarksLength;
        this.limitBleNameLength = body[i++] & 0xFF;
        if (!fits(body, i, limitBleNameLength + 1)) {
            return;
        }
        if (limitBleNameLength > 0) {
            byte[] nameBytes = new byte[limitBleNameLength];
            System.arraycopy(body, i, nameBytes, 0, limitBleNameLength);
            limitBleName = ByteUtil.toAsciiString(nameBytes);
        }
        i += limitBleNameLength;
        this.limitUUIDLength = body[i++] & 0xFF;
        // A UUID length byte not below the whole body length skips the rest of the body, leaving
        // rssi, network and IP fields at their defaults.
        if (limitUUIDLength < body.length) {
            // The +3 covers rssi, networkSign and the IP length byte that follow the UUID.
            if (!fits(body, i, limitUUIDLength + 3)) {
                return;
            }
            if (limitUUIDLength > 0) {
                byte[] uuidBytes = new byte[limitUUIDLength];
                System.arraycopy(body, i, uuidBytes, 0, limitUUIDLength);
                // The UUID is stored as hex text, not ASCII.
                limitUUID = ByteUtil.bytesToHex(uuidBytes);
            }
            i += limitUUIDLength;
            // Not masked, so rssi is signed; for example, 0xC4 becomes -60.
            rssi = body[i++];
            networkSign = body[i++] & 0xFF;
            ipLength = body[i++] & 0xFF;
            if (!fits(body, i, ipLength + 1)) {
                return;
            }
            if (ipLength > 0) {
                byte[] ipBytes = new byte[ipLength];
                System.arraycopy(body, i, ipBytes, 0, ipLength);
                ip = ByteUtil.toAsciiString(ipBytes);
            }
            i += ipLength;
            portLength = body[i++] & 0xFF;
            if (!fits(body, i, portLength + 1)) {
                return;
            }
            if (portLength > 0) {
                byte[] portBytes = new byte[portLength];
                System.arraycopy(body, i, portBytes, 0, portLength);
                port = ByteUtil.toAsciiString(portBytes);
            }
            i += portLength;
            softwareInfoLength = body[i++] & 0xFF;
            if (!fits(body, i, softwareInfoLength + 1)) {
                return;
            }
            if (softwareInfoLength > 0) {
                byte[] swBytes = new byte[softwareInfoLength];
                System.arraycopy(body, i, swBytes, 0, softwareInfoLength);
                softwareInfo = ByteUtil.toAsciiString(swBytes);
            }
            i += softwareInfoLength;
            hardwareInfoLength = body[i++] & 0xFF;
            // There is no +1 here because the bytes after the hardware info are optional and each
            // is guarded by i < body.length.
            if (!fits(body, i, hardwareInfoLength)) {
                return;
            }
            if (hardwareInfoLength > 0) {
                byte[] hwBytes = new byte[hardwareInfoLength];
                System.arraycopy(body, i, hwBytes, 0, hardwareInfoLength);
                hardwareInfo = ByteUtil.toAsciiString(hwBytes);
            }
            i += hardwareInfoLength;
            if (i < body.length) {
                hubConnectMode = body[i++] & 0xFF;
            }
            if (i < body.length) {
                int tm = body[i++] & 0xFF;
                // 0xFF leaves hubOnOrOff unchanged (0 unless set earlier); any other value is
                // stored.
                if (tm != 0xFF) {
                    hubOnOrOff = tm;
                }
            }
        }
    }

    /**
     * This also rejects a null body, so parseBody(null) leaves every field unset.
     */
    private static boolean fits(byte[] body, int offset, int count) {
        return body != null && offset >= 0 && count >= 0 && offset + count <= body.length;
    }
    @Override
    public final String toString() {
        return "HeartBeatPacket902 ["
                +"hubId =" + hubId
                + ", hubMac =" + hubMac
                + ", hubRemarksBytes =" + remarks
                + ", hubPower =" + hubPower
                + ", sendFrequency=" + sendFrequency
                + ", limitBleName=" + limitBleName
                + ", limitUUID=" + limitUUID
                + ", rssi=" + rssi
                + ", networkSign=" + networkSign
                + ", ip=" + ip
                + ", port=" + port
                + ", hubConnectMode=" + hubConnectMode
                + ", hubOnOrOff=" + hubOnOrOff
                +"]";
    }
}
