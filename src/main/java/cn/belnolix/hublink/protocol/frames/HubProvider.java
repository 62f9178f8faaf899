/*
 * Lookup hook that returns the Hub registered for a hub MAC string.
 */
package cn.belnolix.hublink.protocol.frames;

import cn.belnolix.hublink.protocol.bleset.Hub;

public interface HubProvider{

    Hub findHub(String mac);
}
