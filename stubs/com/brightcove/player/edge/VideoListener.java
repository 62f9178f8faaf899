// Stand-in for the Brightcove player SDK (com.brightcove.player, served only by Brightcove's own repository).
// Receives the video a Catalog lookup found, or the error of the lookup.
package com.brightcove.player.edge;

import com.brightcove.player.model.Video;

public abstract class VideoListener {
    public abstract void onVideo(Video video);

    public void onError(String error) {
    }
}
