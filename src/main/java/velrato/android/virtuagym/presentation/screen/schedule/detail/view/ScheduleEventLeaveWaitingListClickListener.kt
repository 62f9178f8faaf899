/*
 * Gives the event detail screen a (View) -> Unit tap handler that reaches the presenter through
 * the activity it was built with.
 */
package velrato.android.virtuagym.presentation.screen.schedule.detail.view

import android.view.View

/**
 * Click listener that forwards any click straight to the presenter's leave-waiting-list action;
 * the clicked view is not used.
 */
internal class ScheduleEventLeaveWaitingListClickListener(private val activity: ScheduleEventDetailActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        activity.presenter.leaveWaitingList()
    }
}
