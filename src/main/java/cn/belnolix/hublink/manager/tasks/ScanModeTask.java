package cn.belnolix.hublink.manager.tasks;

import cn.belnolix.hublink.manager.base.task.HubLinkTask;

/** Puts a hub into scan or connect mode; its ack triggers sending the BLE device list. */
public class ScanModeTask extends HubLinkTask {
}
