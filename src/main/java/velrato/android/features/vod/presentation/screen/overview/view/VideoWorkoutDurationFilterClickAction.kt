/*
 * A function object used as a click handler on the overview screen. The presenter, reached through
 * the activity at click time, decides what to show.
 */
package velrato.android.features.vod.presentation.screen.overview.view

import android.view.View

/**
 * A view click listener that opens the duration filter.
 */
internal class VideoWorkoutDurationFilterClickAction(val activity: VideoWorkoutOverviewActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        activity.presenter.onDurationFilterClicked()
    }
}
