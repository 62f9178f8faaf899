// Stand-in for the Brightcove player SDK (com.brightcove.player, served only by Brightcove's own repository).
// The video view: a plain (black) view with the player's event emitter; no video is decoded.
package com.brightcove.player.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.model.Video;

public class BaseVideoView extends FrameLayout {
    private final EventEmitter eventEmitter = new EventEmitter();

    public BaseVideoView(Context context) {
        this(context, null);
    }

    public BaseVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public EventEmitter getEventEmitter() {
        return eventEmitter;
    }

    private Video video;
    private long startedAt = -1;

    /** Queues the video to play. */
    public void add(Video video) {
        this.video = video;
    }

    /** Starts the clock of the playback position; the stand-in decodes nothing. */
    public void start() {
        if (startedAt < 0) {
            startedAt = android.os.SystemClock.elapsedRealtime();
        }
        eventEmitter.emit("didPlay");
    }

    /** Milliseconds since playback started, 0 before. */
    public int getCurrentPosition() {
        // Counts wall-clock time since the first start() and never pauses or resets, unlike the
        // real view, which reports the player's actual playback position.
        return startedAt < 0 ? 0 : (int) (android.os.SystemClock.elapsedRealtime() - startedAt);
    }

    /** The queued video. */
    public Video getCurrentVideo() {
        return video;
    }

    /** The length of the queued video in milliseconds, from its catalog record; -1 when unknown. */
    public int getDuration() {
        return video == null ? -1 : video.getDuration();
    }
}
