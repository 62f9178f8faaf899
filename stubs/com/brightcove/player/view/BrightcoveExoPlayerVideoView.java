// Stand-in for the Brightcove player SDK (com.brightcove.player, served only by Brightcove's own repository).
// The ExoPlayer-backed video view of the layouts.
package com.brightcove.player.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The constructors only pass the context and attributes to the base view, so this view creates no
 * player of its own, unlike the Brightcove SDK view, which wires in ExoPlayer.
 */
public class BrightcoveExoPlayerVideoView extends BaseVideoView {
    public BrightcoveExoPlayerVideoView(Context context) {
        super(context);
    }

    public BrightcoveExoPlayerVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
