/*
 * TimedTask fixed to String that adds no members or behavior.
 */
package cn.belnolix.hublink.manager.storage.timed;

import cn.belnolix.hublink.manager.storage.task.TimedTask;

public class StringTimedTask extends TimedTask<String> {
}
