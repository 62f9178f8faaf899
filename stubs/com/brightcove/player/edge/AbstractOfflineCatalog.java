// Stand-in for the Brightcove player SDK (com.brightcove.player, served only by Brightcove's own repository).
// The offline catalog: no video is ever queued for download here.
package com.brightcove.player.edge;

import com.brightcove.player.model.Video;

import java.util.Collections;
import java.util.List;

public abstract class AbstractOfflineCatalog {
    public List<Video> findAllQueuedVideoDownload() {
        return Collections.emptyList();
    }
}
