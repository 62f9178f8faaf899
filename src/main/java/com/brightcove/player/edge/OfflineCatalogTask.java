/*
 * Runnable that passes the stored downloadable to a static method on one of two function types;
 * kind, fixed at construction, picks which.
 */
package com.brightcove.player.edge;

import com.brightcove.player.offline.MediaDownloadable;

import io.reactivex.functions.Function;

/**
 * Runnable that uses kind to choose the target: 0 casts function to AbstractOfflineCatalog$3, and any other
 * value casts it to AbstractOfflineCatalog$5.
 */
public final class OfflineCatalogTask implements Runnable {
    public final int kind;
    public final Function function;
    public final MediaDownloadable downloadable;

    public OfflineCatalogTask(Function function, MediaDownloadable downloadable, int kind) {
        this.kind = kind;
        this.function = function;
        this.downloadable = downloadable;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Any kind other than 0 takes the default branch, so 1 and -1 both go to
        // AbstractOfflineCatalog$5.
        switch (this.kind) {
            case 0:
                // The cast throws ClassCastException when function is not the type this branch
                // expects. The cast object is also the handler's first argument.
                AbstractOfflineCatalog$3.a((AbstractOfflineCatalog$3) this.function, this.downloadable);
                return;
            default:
                // This branch calls b where the other calls a, because each function type has its
                // own static handler.
                AbstractOfflineCatalog$5.b((AbstractOfflineCatalog$5) this.function, this.downloadable);
                return;
        }
    }
}
