package cn.belnolix.hublink.manager.tasks;

import cn.belnolix.hublink.manager.base.task.HubLinkTask;

/** An ack sent back to a hub for a packet that asked for one. */
public class HubLinkTaskImpl extends HubLinkTask {
}
