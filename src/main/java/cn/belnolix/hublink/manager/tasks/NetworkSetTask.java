package cn.belnolix.hublink.manager.tasks;

import cn.belnolix.hublink.manager.base.task.HubLinkTask;

/** Binds a hub to this host: tells it the address and port (UDP or TCP) to report to. */
public class NetworkSetTask extends HubLinkTask {
    public boolean bindMode;
}
