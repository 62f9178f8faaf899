package com.brightcove.player.edge;

import com.brightcove.player.offline.MediaDownloadable;

import io.reactivex.functions.Function;

/**
 * Runnable that uses a to choose the target: 0 casts s to AbstractOfflineCatalog$3, and any other
 * value casts it to AbstractOfflineCatalog$5.
 */
public final class m implements Runnable {
    public final int a;
    public final Function s;
    public final MediaDownloadable b;

    public m(Function function, MediaDownloadable mediaDownloadable, int i) {
        this.a = i;
        this.s = function;
        this.b = mediaDownloadable;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.a) {
            case 0:
                AbstractOfflineCatalog$3.a((AbstractOfflineCatalog$3) this.s, this.b);
                return;
            default:
                AbstractOfflineCatalog$5.b((AbstractOfflineCatalog$5) this.s, this.b);
                return;
        }
    }
}
