/*
 * Forwards cast playback progress to the detail presenter and ignores the reported duration.
 */
package velrato.android.features.vod.presentation.screen.detail.view

import com.google.android.gms.cast.framework.media.RemoteMediaClient

class VideoWorkoutProgressListener(val activity: VideoWorkoutDetailActivity) :
    RemoteMediaClient.ProgressListener {
    override fun onProgressUpdated(progressMs: Long, durationMs: Long) {
        // Long.toInt keeps only the low 32 bits, so positions stay correct up to Int.MAX_VALUE
        // milliseconds.
        this.activity.presenter.onPlaybackProgress(progressMs.toInt())
    }
}
