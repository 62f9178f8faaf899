/*
 * Adapts an RxJava Consumer to static methods of AbstractOfflineCatalog$1. The video is fixed at
 * construction, and each accepted value supplies the listener.
 */
package com.brightcove.player.edge;

import com.brightcove.player.model.Video;
import com.brightcove.player.offline.MediaDownloadable;

import io.reactivex.functions.Consumer;

/**
 * Consumer that passes the captured video and the received download listener to static handler b
 * for 0, e for 1, or f for any other value.
 */
public final class DownloadEventConsumer implements Consumer {
    public final int kind;
    public final Video video;

    public DownloadEventConsumer(int kind, Video video) {
        this.kind = kind;
        this.video = video;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        // kind is final, so one instance always routes to the same method. Any value other than 0
        // or 1 takes the default branch.
        switch (this.kind) {
            case 0:
                // The cast throws ClassCastException when the value is not a
                // DownloadEventListener. Null passes the cast and reaches b as null.
                AbstractOfflineCatalog$1.b(this.video, (MediaDownloadable.DownloadEventListener) obj);
                return;
            case 1:
                AbstractOfflineCatalog$1.e(this.video, (MediaDownloadable.DownloadEventListener) obj);
                return;
            default:
                AbstractOfflineCatalog$1.f(this.video, (MediaDownloadable.DownloadEventListener) obj);
                return;
        }
    }
}
