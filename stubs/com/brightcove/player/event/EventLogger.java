// Stand-in for the Brightcove player SDK (com.brightcove.player, served only by Brightcove's own repository).
// Logs every event of an emitter until stopped.
package com.brightcove.player.event;

import android.util.Log;

public class EventLogger {
    private final EventEmitter emitter;
    private final int token;

    public EventLogger(EventEmitter emitter, boolean verbose, String tag) {
        this.emitter = emitter;
        this.token = emitter.on(EventEmitter.ANY, event -> {
            if (verbose) Log.v(tag, event.type + " " + event.properties);
            else Log.v(tag, event.type);
        });
    }

    public void stop() {
        emitter.off(EventEmitter.ANY, token);
    }
}
