/*
 * Routes Rx results back into ActivityVideoViewPresenter, reading and setting its shared flags
 * (isStreamingAccepted, isPreparingYoutubePlayer, isReleased) and driving its view. Each instance
 * is fixed to one branch by selector and covers start, streaming consent, download outcome, local
 * URI or YouTube URI. Selectors other than 0 to 6 fall through to the YouTube-URI failure branch.
 */
package velrato.android.ui.activity.presentation.widget.video.activity.presenter

import android.net.Uri
import rx.functions.Action1

// Handles one of the presenter's Rx callbacks, chosen by selector.
class ActivityVideoViewPresenterCallback(private val presenter: ActivityVideoViewPresenter,
                                         private val selector: Int) : Action1<Any> {

    override fun call(result: Any) {
        when (selector) {
            0 -> presenter.startVideo(true)
            1 -> {
                // The consent is recorded before restarting, so later steps such as selector 5's
                // streaming fallback can see it.
                presenter.isStreamingAccepted = true
                presenter.startVideo(true)
            }
            2 -> {
                presenter.log("onVideoDownloadSuccess")
                // Rebinds with the presenter's current info, source and listener once the download
                // succeeds.
                presenter.bind(presenter.activityInfo, presenter.videoSource, false, presenter.listener)
            }
            3 -> {
                presenter.log("onVideoDownloadError")
                presenter.showInitialState()
                presenter.view.showThumbnail()
            }
            4 -> {
                // Selectors 4 and 6 expect result to be a Uri; any other value throws
                // ClassCastException.
                val uri = result as Uri
                presenter.log("onLocalVideoUriRetrieved")
                presenter.log("onUriRetrieved")
                presenter.log("prepareVideoView")
                presenter.view.hidePauseButton()
                presenter.view.loadVideoUri(uri)
            }
            5 -> {
                presenter.log("onLocalVideoUriNotRetrieved")
                // Streaming is used only when the user accepted it and canStreamVideo allows it;
                // otherwise the view returns to the initial state.
                if (presenter.isStreamingAccepted && presenter.canStreamVideo()) {
                    presenter.retrieveVideoUri(presenter.videoSource)
                } else {
                    presenter.showInitialState()
                }
            }
            6 -> {
                val uri = result as Uri
                presenter.log("onYouTubeUriRetrieved")
                // A released presenter gets releasePlayer instead of a new player, and the
                // isPreparingYoutubePlayer flag stops repeated URIs from initializing the player
                // twice.
                if (presenter.isReleased) {
                    presenter.releasePlayer()
                } else if (!presenter.isPreparingYoutubePlayer) {
                    presenter.isPreparingYoutubePlayer = true
                    presenter.log("prepareYoutubePlayer")
                    presenter.view.initYouTubePlayer(uri)
                } else {
                    presenter.log("preparingYoutubePlayer")
                }
            }
            else -> {
                presenter.log("onYouTubeUriNotRetrieved")
                presenter.showInitialState()
                presenter.view.showCountDown()
            }
        }
    }
}
