// Stand-in for the Brightcove player SDK (com.brightcove.player, served only by Brightcove's own repository).
// Receives the events it was registered for.
package com.brightcove.player.event;

public interface EventListener {
    void processEvent(Event event);
}
