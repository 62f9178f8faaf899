package cn.belnolix.hublink.protocol.bleset;

/** A command written to a BLE device through its hub: header (uuid) and data, as hex text. */
public class BleSetCmd {
    public long deviceId;
    public int hubId;
    public String header;
    public String data;

    @Override
    public String toString() {
        return "BleSetCmd{deviceId=" + deviceId + ", hubId=" + hubId + ", header='" + header + "', data='" + data + "'}";
    }
}
