/*
 * Renders the playing state by stopping playback, hiding the loading indicator and showing the
 * no-video placeholder unless the activity is cardio without video.
 */
package velrato.android.ui.activity.presentation.widget.video.activity.model.state

import velrato.android.activity_core.domain.model.activityinfo.ActivityInfo
import velrato.android.ui.activity.presentation.widget.video.activity.view.IActivityVideoView

class ActivityVideoViewStatePlaying : State {
    override fun render(info: ActivityInfo, view: IActivityVideoView) {
        logState("showPlayingState")
        view.stopPlayback()
        view.run {
            if (! info.definition.isCardioWithoutVideo) {
                showNoVideo()
            }
            hideLoading()
        }
    }
}
