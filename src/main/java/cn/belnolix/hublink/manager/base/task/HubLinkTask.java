package cn.belnolix.hublink.manager.base.task;

import cn.belnolix.hublink.manager.entity.AccessType;
import cn.belnolix.hublink.transport.net.Protocol2;

import java.io.Serializable;
import java.util.concurrent.Future;

/**
 * One request to a hub (or one ack reply), tracked by its packet number until the hub answers,
 * the send fails or it times out.
 */
public class HubLinkTask implements Serializable {
    public boolean isSetter;
    public int magicData;
    public AccessType accessType;
    public int hubId;
    /** Packet number the request went out with (-1: ANT setting batch, -2: BLE setting batch). */
    public int pkgNum;
    public int serialNumber;
    public transient Object sendFrom;
    public transient Object sendTo;
    /** Where the request goes (the hub's address). */
    public transient Object receiver;
    /** Passed on to the listener with the access result. */
    public transient Object extraInfo;
    /** What the request carried, handed back when it completes. */
    public transient Object payload;
    public byte[] data;
    public byte[] encodedBytes;
    public boolean isAck;
    public boolean needAck = true;
    public boolean succeeded;
    /** Set once the result has been reported. */
    public boolean dealt;
    public Protocol2 transport;
    public Protocol2 protocol;
    public transient Future channelFuture;
    public transient Future scheduledFuture;

    public HubLinkTask() {
    }

    public HubLinkTask(boolean isSetter, int magicData, AccessType accessType, Object sendFrom, Object receiver, Object extraInfo) {
        this.isSetter = isSetter;
        this.magicData = magicData;
        this.accessType = accessType;
        this.sendFrom = sendFrom;
        this.receiver = receiver;
        this.extraInfo = extraInfo;
    }

    /** Takes over the request state of another task (a subclass wraps a plain access tag). */
    public void attach(HubLinkTask other) {
        if (other == null) {
            return;
        }
        isSetter = other.isSetter;
        magicData = other.magicData;
        accessType = other.accessType;
        hubId = other.hubId;
        pkgNum = other.pkgNum;
        serialNumber = other.serialNumber;
        sendFrom = other.sendFrom;
        sendTo = other.sendTo;
        receiver = other.receiver;
        extraInfo = other.extraInfo;
        payload = other.payload;
        data = other.data;
        encodedBytes = other.encodedBytes;
        isAck = other.isAck;
        needAck = other.needAck;
        transport = other.transport;
        protocol = other.protocol;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{accessType=" + accessType + ", hubId=" + hubId + ", pkgNum=" + pkgNum
                + ", isAck=" + isAck + ", succeeded=" + succeeded + ", dealt=" + dealt + "}";
    }
}
