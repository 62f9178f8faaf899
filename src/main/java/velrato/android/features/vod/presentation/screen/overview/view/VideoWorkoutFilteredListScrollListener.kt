/*
 * Dismisses the overview's overlays when the filtered list starts being dragged. It goes through
 * presenter.view rather than calling the activity directly.
 */
package velrato.android.features.vod.presentation.screen.overview.view

import androidx.recyclerview.widget.RecyclerView

/**
 * Overlays are dismissed only when the user starts dragging, not during settling or idle states.
 */
class VideoWorkoutFilteredListScrollListener(val activity: VideoWorkoutOverviewActivity) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            activity.presenter.view.dismissOverlays()
        }
        // The base call runs in every scroll state, after any dismissal.
        super.onScrollStateChanged(recyclerView, newState)
    }
}
