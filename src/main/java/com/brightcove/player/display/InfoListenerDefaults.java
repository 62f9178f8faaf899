/*
 * Two deprecated static methods that take a listener and event details and do nothing with them,
 * so calling either has no effect.
 */
package com.brightcove.player.display;

import com.google.android.exoplayer2.analytics.AnalyticsListener;

public final class InfoListenerDefaults {
    @Deprecated
    public static void a(ExoPlayerVideoDisplayComponent.InfoListener l, AnalyticsListener.EventTime time, int what, String info, long id) {
    }

    @Deprecated
    public static void b(ExoPlayerVideoDisplayComponent.InfoListener l, String mimeType, long bitrate, long width) {
    }
}
