package cn.belnolix.hublink.manager.tasks;

import cn.belnolix.hublink.manager.base.task.HubLinkTask;
import cn.belnolix.hublink.protocol.result.Result902;

/** Unbinds a hub from this host; the hub's last setting result is kept to recognise it. */
public class UnbindHubTask extends HubLinkTask {
    public boolean bindMode;
    public Result902 wifiSetResult;
}
