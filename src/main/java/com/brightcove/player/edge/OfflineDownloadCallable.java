/*
 * Callable that calls one of three methods on target and returns the result as an Object; kind
 * picks the method.
 */
package com.brightcove.player.edge;

import com.brightcove.player.offline.MediaDownloadable;

import java.util.concurrent.Callable;

/**
 * Callable that selects the call from kind: 0 gets the download status, 1 cancels the download, and
 * any other value lists queued downloads. target must match the type that case casts it to.
 */
public final class OfflineDownloadCallable implements Callable {
    public final int kind;
    public final Object target;

    public OfflineDownloadCallable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // Any kind other than 0 or 1, such as 2, lists the queued downloads.
        switch (this.kind) {
            case 0:
                // target is cast in each branch, so a mismatched type throws ClassCastException
                // from call, and a null target throws NullPointerException.
                return ((MediaDownloadable) this.target).getDownloadStatus();
            case 1:
                return ((MediaDownloadable) this.target).cancelDownload();
            default:
                // Only this branch casts target to AbstractOfflineCatalog and not to
                // MediaDownloadable.
                return ((AbstractOfflineCatalog) this.target).findAllQueuedVideoDownload();
        }
    }
}
