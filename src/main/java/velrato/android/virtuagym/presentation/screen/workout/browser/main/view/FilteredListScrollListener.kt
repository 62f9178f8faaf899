/*
 * Scroll listener for the workout overview list that hides the activity's keyboard as soon as the
 * user drags the list. The base method is called for every state.
 */
package velrato.android.virtuagym.presentation.screen.workout.browser.main.view

import androidx.recyclerview.widget.RecyclerView

class FilteredListScrollListener(private val activity: WorkoutOverviewActivity) : RecyclerView.OnScrollListener() {

    /**
     * Reacts only when the user starts dragging the list; settling and idle states pass straight
     * to the base listener.
     */
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            activity.hideKeyboard()
        }
        super.onScrollStateChanged(recyclerView, newState)
    }
}
