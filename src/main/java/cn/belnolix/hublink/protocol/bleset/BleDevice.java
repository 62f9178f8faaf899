package cn.belnolix.hublink.protocol.bleset;

/** A BLE device known to the hubs, and the hub it is connected through (null when not). */
public class BleDevice {
    public long deviceId;
    public String mac;
    public String name;
    public Hub hub;
    public boolean connected;

    @Override
    public String toString() {
        return "BleDevice{deviceId=" + deviceId + ", mac='" + mac + "', name='" + name + "', connected=" + connected + "}";
    }
}
