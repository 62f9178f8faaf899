package com.brightcove.player.edge;

import com.brightcove.player.offline.MediaDownloadable;

import java.util.concurrent.Callable;

/**
 * Callable that selects the call from a: 0 gets the download status, 1 cancels the download, and
 * any other value lists queued downloads. b must match the type that case casts it to.
 */
public final class c_2 implements Callable {
    public final int a;
    public final Object b;

    public c_2(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.a) {
            case 0:
                return ((MediaDownloadable) this.b).getDownloadStatus();
            case 1:
                return ((MediaDownloadable) this.b).cancelDownload();
            default:
                return ((AbstractOfflineCatalog) this.b).findAllQueuedVideoDownload();
        }
    }
}
