/*
 * Keeps hubs in one static map keyed by hub id string and returns only fresh ones. getHub evicts
 * and hides a hub whose hubUpdateTime is more than 60 seconds old. getInstance lazily creates a
 * singleton that holds no state of its own.
 */
package cn.belnolix.hublink.protocol.bleset;

import java.util.concurrent.ConcurrentHashMap;

public class HubCache {
    public static final ConcurrentHashMap hubs;
    public static HubCache instance;

    static {
        hubs = new ConcurrentHashMap(); // 线程安全
    }

    public static HubCache getInstance() {
        if (instance == null) {
            synchronized (HubCache.class) {
                if (instance == null) {
                    instance = new HubCache();
                }
            }
        }
        return instance;
    }

    public static Hub getHub(String hubId) { // 60秒没有更新，就认为hub不可用
        Hub hub = (Hub) hubs.get(hubId);
        if (hub == null) {
            return null;
        }

        // Milliseconds are converted to seconds here. An age of 61 000 ms gives 61.0, so the hub
        // is removed; exactly 60 000 ms gives 60.0, so it is kept.
        if (((System.currentTimeMillis() - hub.hubUpdateTime) * 0.001D) > 60) {
            hubs.remove(hubId);
            return null;
        } else {
            return hub;
        }
    }
}
