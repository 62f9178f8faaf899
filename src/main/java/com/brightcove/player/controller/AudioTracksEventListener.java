/*
 * Adapts the player's EventListener interface to two static methods of
 * BrightcoveAudioTracksController. Each event is passed together with the controller captured at
 * construction.
 */
package com.brightcove.player.controller;

import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventListener;

/**
 * Event listener that sends each event to one of two static handlers: 0 selects a, and any other
 * value selects d.
 */
public final class AudioTracksEventListener implements EventListener {
    public final int kind;
    public final BrightcoveAudioTracksController controller;

    public AudioTracksEventListener(BrightcoveAudioTracksController controller, int kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override // com.brightcove.player.event.EventListener
    public final void processEvent(Event event) {
        // Only 0 reaches a; 1, -1 or any other int reaches d.
        switch (this.kind) {
            case 0:
                // The stored controller is passed first, so a and d act on that instance. A null
                // controller is passed on as is.
                BrightcoveAudioTracksController.a(this.controller, event);
                return;
            default:
                BrightcoveAudioTracksController.d(this.controller, event);
                return;
        }
    }
}
