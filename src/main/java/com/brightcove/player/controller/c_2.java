package com.brightcove.player.controller;

import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventListener;

/**
 * Event listener that sends each event to one of two static handlers: 0 selects a, and any other
 * value selects d.
 */
public final class c_2 implements EventListener {
    public final int a;
    public final BrightcoveAudioTracksController b;

    public c_2(BrightcoveAudioTracksController brightcoveAudioTracksController, int i) {
        this.a = i;
        this.b = brightcoveAudioTracksController;
    }

    @Override // com.brightcove.player.event.EventListener
    public final void processEvent(Event event) {
        switch (this.a) {
            case 0:
                BrightcoveAudioTracksController.a(this.b, event);
                return;
            default:
                BrightcoveAudioTracksController.d(this.b, event);
                return;
        }
    }
}
