/*
 * Handles clicks on the video workout detail screen, with the action chosen by a fixed index given
 * at construction and carried out through the activity's presenter and network detector.
 */
package velrato.android.features.vod.presentation.screen.detail.view

import android.view.View
import com.google.android.material.snackbar.Snackbar
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Index 0 opens the pro screen and closes the view; any other index loads the video when online.
 */
class VideoWorkoutDetailClickListener(private val receiver: VideoWorkoutDetailActivity, private val caseIndex: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (caseIndex) {
            0 -> receiver.presenter.proNavigator.openProScreen(null).also{receiver.presenter.view.finish()}
            else -> if (receiver.networkDetector.isNetworkAvailable()) {
                // Loads by rerunning the presenter's view-created step, passing the activity as
                // the view.
                receiver.presenter.onViewCreated(receiver)
            } else {
                // Sets the activity's flag first, then shows a short Snackbar anchored on the view
                // with id root.
                receiver.noNetworkShown = true
                val errorMessage = receiver.resources.getString(R.string.error_video_no_network)
                Snackbar.make(receiver.findViewById(R.id.root), errorMessage, Snackbar.LENGTH_SHORT).show()
            }
        }
    }

}
