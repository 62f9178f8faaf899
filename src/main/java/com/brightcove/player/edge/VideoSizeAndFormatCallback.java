/*
 * Adapts one RxJava Function to two MediaDownloadable listeners. A media-format result goes to
 * AbstractOfflineCatalog$5.a and a size estimate goes to AbstractOfflineCatalog$3.b, each with
 * function cast to that type.
 */
package com.brightcove.player.edge;

import android.os.Bundle;

import com.brightcove.player.offline.MediaDownloadable;

import io.reactivex.functions.Function;

/**
 * One object serves as two callbacks, and each casts function to a different type. Only the callback that
 * matches the runtime type of function can run without a ClassCastException.
 */
public final class VideoSizeAndFormatCallback implements MediaDownloadable.OnVideoSizeCallback, MediaDownloadable.MediaFormatListener {
    public final Function function;

    public VideoSizeAndFormatCallback(Function function) {
        this.function = function;
    }

    @Override // com.brightcove.player.offline.MediaDownloadable.MediaFormatListener
    public final void onResult(MediaDownloadable mediaDownloadable, Bundle bundle) {
        // Forwards the downloadable and bundle unchanged; nothing is kept between calls.
        AbstractOfflineCatalog$5.a((AbstractOfflineCatalog$5) this.function, mediaDownloadable, bundle);
    }

    @Override // com.brightcove.player.offline.MediaDownloadable.OnVideoSizeCallback
    public final void onVideoSizeEstimated(long j) {
        // The estimate in j is passed on as is.
        AbstractOfflineCatalog$3.b((AbstractOfflineCatalog$3) this.function, j);
    }
}
