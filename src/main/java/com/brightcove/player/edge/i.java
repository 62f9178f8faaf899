package com.brightcove.player.edge;

import com.brightcove.player.model.Video;
import com.brightcove.player.network.DownloadStatus;
import com.brightcove.player.offline.MediaDownloadable;

import io.reactivex.functions.Consumer;

/**
 * Consumer that passes the captured video and status, together with the received download
 * listener, to one of four static handlers: 0 goes to j, 1 to d, 2 to g, and any other value to c.
 */
public final class i implements Consumer {
    public final int a;
    public final Video b;
    public final DownloadStatus s;

    public i(Video video, DownloadStatus downloadStatus, int i) {
        this.a = i;
        this.b = video;
        this.s = downloadStatus;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        switch (this.a) {
            case 0:
                // The accepted object must be a DownloadEventListener, or the cast throws.
                AbstractOfflineCatalog$1.j(this.b, this.s, (MediaDownloadable.DownloadEventListener) obj);
                return;
            case 1:
                AbstractOfflineCatalog$1.d(this.b, this.s, (MediaDownloadable.DownloadEventListener) obj);
                return;
            case 2:
                AbstractOfflineCatalog$1.g(this.b, this.s, (MediaDownloadable.DownloadEventListener) obj);
                return;
            default:
                AbstractOfflineCatalog$1.c(this.b, this.s, (MediaDownloadable.DownloadEventListener) obj);
                return;
        }
    }
}
