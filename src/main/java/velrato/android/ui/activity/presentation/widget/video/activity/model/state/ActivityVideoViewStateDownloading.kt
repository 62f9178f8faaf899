/*
 * Renders the downloading state on the video view: it releases the current video, shows the
 * no-video placeholder and signals completion through onVideoCompleted.
 */
package velrato.android.ui.activity.presentation.widget.video.activity.model.state

import velrato.android.activity_core.domain.model.activityinfo.ActivityInfo
import velrato.android.ui.activity.presentation.widget.video.activity.view.IActivityVideoView

class ActivityVideoViewStateDownloading : State {
    override fun render(info: ActivityInfo, view: IActivityVideoView) {
        logState("showDownloadingState")
        view.releaseVideo()
        view.showNoVideo()
        view.onVideoCompleted()
    }
}
