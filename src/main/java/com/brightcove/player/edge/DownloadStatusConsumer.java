/*
 * Adapts an RxJava Consumer that pairs each accepted listener with a video and a DownloadStatus
 * fixed at construction. It then hands all three to a static method of AbstractOfflineCatalog$1.
 */
package com.brightcove.player.edge;

import com.brightcove.player.model.Video;
import com.brightcove.player.network.DownloadStatus;
import com.brightcove.player.offline.MediaDownloadable;

import io.reactivex.functions.Consumer;

/**
 * Consumer that passes the captured video and status, together with the received download
 * listener, to one of four static handlers: 0 goes to j, 1 to d, 2 to g, and any other value to c.
 */
public final class DownloadStatusConsumer implements Consumer {
    public final int kind;
    public final Video video;
    public final DownloadStatus status;

    /**
     * Takes kind last, while DownloadEventConsumer takes it first; mixing up the two orders fails
     * to compile only because the types differ.
     */
    public DownloadStatusConsumer(Video video, DownloadStatus status, int kind) {
        this.kind = kind;
        this.video = video;
        this.status = status;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        // kind is final, so every accept call on one instance goes to the same method. For
        // example, 3 or -1 go to c.
        switch (this.kind) {
            case 0:
                // The accepted object must be a DownloadEventListener, or the cast throws.
                AbstractOfflineCatalog$1.j(this.video, this.status, (MediaDownloadable.DownloadEventListener) obj);
                return;
            case 1:
                AbstractOfflineCatalog$1.d(this.video, this.status, (MediaDownloadable.DownloadEventListener) obj);
                return;
            case 2:
                AbstractOfflineCatalog$1.g(this.video, this.status, (MediaDownloadable.DownloadEventListener) obj);
                return;
            default:
                AbstractOfflineCatalog$1.c(this.video, this.status, (MediaDownloadable.DownloadEventListener) obj);
                return;
        }
    }
}
