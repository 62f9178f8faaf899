/*
 * Defines the contract every video display state implements: render draws that state for an
 * activity onto the view, and logState gives all states one shared debug line.
 */
package velrato.android.ui.activity.presentation.widget.video.activity.model.state

import velrato.android.activity_core.domain.model.activityinfo.ActivityInfo
import velrato.android.logging.Logger
import velrato.android.ui.activity.presentation.widget.video.activity.view.IActivityVideoView

/**
 * One display state of the activity video view (initial, downloading, playing, paused).
 */
interface State {

    /** Shows this state for the activity on the view. */
    fun render(info: ActivityInfo, view: IActivityVideoView)

    /** Logs which state the video view enters. */
    fun logState(name: String) {
        Logger.d("ActivityVideoView $name")
    }
}
