// Stand-in for the Brightcove player SDK (com.brightcove.player, served only by Brightcove's own repository).
// Delivers each emitted event, synchronously, to the listeners of its type and to those of "*".
package com.brightcove.player.event;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EventEmitter {
    public static final String ANY = "*";

    private final Map<Integer, String> types = new LinkedHashMap<>();
    private final Map<Integer, EventListener> listeners = new LinkedHashMap<>();
    private int nextToken = 1;

    /** Registers a listener; returns a token for off(). */
    public synchronized int on(String type, EventListener listener) {
        int token = nextToken++;
        types.put(token, type);
        listeners.put(token, listener);
        return token;
    }

    public synchronized void off(String type, int token) {
        if (type.equals(types.get(token))) {
            types.remove(token);
            listeners.remove(token);
        }
    }

    public void emit(String type) {
        emit(type, null);
    }

    public void emit(String type, Map<String, Object> properties) {
        Event event = new Event(type, properties);
        List<EventListener> targets = new ArrayList<>();
        synchronized (this) {
            for (Map.Entry<Integer, String> e : types.entrySet()) {
                if (e.getValue().equals(type) || e.getValue().equals(ANY)) targets.add(listeners.get(e.getKey()));
            }
        }
        for (EventListener listener : targets) listener.processEvent(event);
    }
}
