/*
 * Renders the paused state: it stops playback, hides the thumbnail and shows the no-video
 * placeholder unless the activity is cardio without video.
 */
package velrato.android.ui.activity.presentation.widget.video.activity.model.state

import velrato.android.activity_core.domain.model.activityinfo.ActivityInfo
import velrato.android.ui.activity.presentation.widget.video.activity.view.IActivityVideoView

class ActivityVideoViewStatePaused : State {
    override fun render(info: ActivityInfo, view: IActivityVideoView) {
        logState("showPausedState")
        view.stopPlayback()
        view.run {
            if (! info.definition.isCardioWithoutVideo) {
                showNoVideo()
            }
            hideThumbnail()
        }
    }
}
