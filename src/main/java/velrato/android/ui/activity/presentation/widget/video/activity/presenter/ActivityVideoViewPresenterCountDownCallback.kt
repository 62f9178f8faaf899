/*
 * Routes a SecondsCounter's count-down results to ActivityVideoViewPresenter.
 */
package velrato.android.ui.activity.presentation.widget.video.activity.presenter

import velrato.android.common.presentation.widget.secondscounter.view.SecondsCounter

/**
 * Starts the video once the count down before it ends; a cancelled count down leaves the view in
 * its initial state.
 */
class ActivityVideoViewPresenterCountDownCallback(private val presenter: ActivityVideoViewPresenter) : SecondsCounter.Listener {

    override fun onCountdownFinished() {
        // Passing true sets shouldAutoPlay, so the video plays once prepared or fetched, without
        // another tap.
        presenter.startVideo(true)
    }

    override fun onCountdownCancelled() {
        presenter.showInitialState()
    }
}
