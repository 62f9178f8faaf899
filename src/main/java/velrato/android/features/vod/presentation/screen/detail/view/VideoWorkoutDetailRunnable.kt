/*
 * Performs one UI action on the video workout detail activity, chosen by the type fixed at
 * construction. Type 0 starts the video, type 1 shows a message, and any other type reveals the
 * play button card.
 */
package velrato.android.features.vod.presentation.screen.detail.view

import androidx.cardview.widget.CardView

import velrato.android.common.extensions.visible
import velrato.android.common.presentation.widget.loader.BrandAwareLoader
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class VideoWorkoutDetailRunnable(
    val activity: VideoWorkoutDetailActivity,
    val type: Int
) : Runnable {
    override fun run() {
        val mDetailView: VideoWorkoutDetailActivity = this.activity
        val type: Int = this.type
        when (type) {
            // The loader is made visible before startVideo is handed the activity's current video,
            // so it shows while playback starts.
            0 -> {
                mDetailView.findViewById<BrandAwareLoader>(R.id.loader)
                    .visible()
                mDetailView.startVideo(mDetailView.video)
            }

            1 -> {
                val string = mDetailView.getString(R.string.bluetooth_device_not_in_range)
                mDetailView.showMessage(string)
            }

            else -> mDetailView.findViewById<CardView>(R.id.play_button)
                .visible()
        }
    }
}
