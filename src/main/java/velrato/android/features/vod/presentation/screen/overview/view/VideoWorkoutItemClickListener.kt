/*
 * Connects the workout list's view holders to the overview presenter. The presenter is read from
 * the activity at click time.
 */
package velrato.android.features.vod.presentation.screen.overview.view

import velrato.android.features.vod.presentation.screen.overview.model.VideoWorkoutListItem

/**
 * Forwards a tapped workout to the presenter, which opens it.
 */
class VideoWorkoutItemClickListener(val activity: VideoWorkoutOverviewActivity) : VideoWorkoutViewHolder.Listener {

    override fun onItemClicked(item: VideoWorkoutListItem) {
        activity.presenter.openVideoWorkout(item)
    }
}
