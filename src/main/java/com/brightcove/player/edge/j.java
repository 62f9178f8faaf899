package com.brightcove.player.edge;

import com.brightcove.player.model.Video;
import com.brightcove.player.offline.MediaDownloadable;

import io.reactivex.functions.Consumer;

/**
 * Consumer that passes the captured video and the received download listener to static handler b
 * for 0, e for 1, or f for any other value.
 */
public final class j implements Consumer {
    public final int a;
    public final Video b;

    public j(int i, Video video) {
        this.a = i;
        this.b = video;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        switch (this.a) {
            case 0:
                AbstractOfflineCatalog$1.b(this.b, (MediaDownloadable.DownloadEventListener) obj);
                return;
            case 1:
                AbstractOfflineCatalog$1.e(this.b, (MediaDownloadable.DownloadEventListener) obj);
                return;
            default:
                AbstractOfflineCatalog$1.f(this.b, (MediaDownloadable.DownloadEventListener) obj);
                return;
        }
    }
}
