/*
 * Renders the initial state by stopping and resetting playback, then either hiding the controls or
 * reporting completion.
 */
package velrato.android.ui.activity.presentation.widget.video.activity.model.state

import velrato.android.activity_core.domain.model.activityinfo.ActivityInfo
import velrato.android.ui.activity.presentation.widget.video.activity.view.IActivityVideoView

class ActivityVideoViewStateInitial : State {
    override fun render(info: ActivityInfo, view: IActivityVideoView) {
        logState("showInitialState")
        view.stopPlayback()
        view.resetVideo()
        // Cardio without video takes the controls path only while still playing; e.g. no video,
        // cardio and not playing ends in onVideoCompleted.
        val isVideoAllowedInCardioActivity = info.definition.isCardioWithoutVideo && view.isPlaying
        if (info.definition.hasVideo || isVideoAllowedInCardioActivity) {
            view.hideControls()
        } else {
            view.onVideoCompleted()
        }
    }
}
