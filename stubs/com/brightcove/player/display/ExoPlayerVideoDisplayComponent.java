// Stand-in for the Brightcove player SDK (com.brightcove.player, served only by Brightcove's own repository).
// Only its info-listener type is used.
package com.brightcove.player.display;

public class ExoPlayerVideoDisplayComponent {
    public interface InfoListener {
    }
}
