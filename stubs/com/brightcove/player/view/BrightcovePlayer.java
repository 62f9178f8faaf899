// Stand-in for the Brightcove player SDK (com.brightcove.player, served only by Brightcove's own repository).
// Only its log tag is used.
package com.brightcove.player.view;

public class BrightcovePlayer {
    public static final String TAG = "BrightcovePlayer";
}
