package cn.belnolix.hublink.manager.tasks;

import cn.belnolix.hublink.manager.base.task.HubLinkTask;
import cn.belnolix.hublink.manager.entity.AccessType;
import cn.belnolix.hublink.protocol.bleset.BleSetResult;

import java.util.Hashtable;

/** A batch of BLE commands, each under its own packet number, answered one by one. */
public class BleSetAccessTask extends HubLinkTask {
    public Hashtable<Integer, BleSetResult> items = new Hashtable<>();
    /** How many of the commands the hubs confirmed. */
    public int successCount;

    public BleSetAccessTask(AccessType accessType, Object sendFrom, Object receiver) {
        super(true, 0, accessType, sendFrom, receiver, null);
    }

    public synchronized Hashtable<Integer, BleSetResult> getTasks() {
        return items;
    }
}
