// Stand-in for the Brightcove player SDK (com.brightcove.player, served only by Brightcove's own repository).
// Marks a class that takes part in the player's events.
package com.brightcove.player.event;

public interface Component {
}
