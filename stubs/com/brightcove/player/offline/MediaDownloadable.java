// Stand-in for the Brightcove player SDK (com.brightcove.player, served only by Brightcove's own repository).
// A downloadable video: its status and cancelling; nothing is downloaded here.
package com.brightcove.player.offline;

import android.os.Bundle;

import com.brightcove.player.network.DownloadStatus;

public interface MediaDownloadable {
    DownloadStatus getDownloadStatus();

    boolean cancelDownload();

    interface DownloadEventListener {
    }

    interface OnVideoSizeCallback {
        void onVideoSizeEstimated(long size);
    }

    interface MediaFormatListener {
        void onResult(MediaDownloadable mediaDownloadable, Bundle mediaFormat);
    }
}
