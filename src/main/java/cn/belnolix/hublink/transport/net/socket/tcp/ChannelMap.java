/*
 * Process-wide registry of open Netty channels, keyed by remote host string and shared through a
 * lazily created singleton.
 */
package cn.belnolix.hublink.transport.net.socket.tcp;

import io.netty.channel.Channel;

import java.util.concurrent.ConcurrentHashMap;

/** The hubs' open TCP channels, by the remote host they were accepted from. */
public class ChannelMap {
    /**
     * volatile lets the double-checked creation in getInstance publish the fully built instance to
     * other threads.
     */
    private static volatile ChannelMap instance;

    /**
     * Threads can add and remove entries without extra locking. The map rejects null keys and
     * values.
     */
    public final ConcurrentHashMap<String, Channel> channels = new ConcurrentHashMap<>();

    public static ChannelMap getInstance() {
        if (instance == null) {
            synchronized (ChannelMap.class) {
                // The second check inside the lock means two threads racing past the first check
                // still create only one instance.
                if (instance == null) {
                    instance = new ChannelMap();
                }
            }
        }
        return instance;
    }
}
