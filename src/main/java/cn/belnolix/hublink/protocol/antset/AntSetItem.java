package cn.belnolix.hublink.protocol.antset;

/** One ANT device setting sent to a hub, and whether the hub answered it with success. */
public class AntSetItem {
    public int hubId;
    public long deviceId;
    public int deviceType;
    public int transType;
    public boolean successful;
}
