/*
 * Connects the event rows of the schedule list to the presenter: the view holder reports the
 * tapped ScheduleEventItem and this class passes it on.
 */
package velrato.android.virtuagym.presentation.screen.schedule.overview.view

import velrato.android.virtuagym.presentation.screen.schedule.overview.model.item.ScheduleEventItem

class ScheduleEventClickListener(
    private val activity: ScheduleActivity
) : ScheduleEventItemViewHolder.EventItemListener {

    /**
     * Forwards an event row click to the presenter, which opens the detail for that item.
     */
    override fun onItemClicked(item: ScheduleEventItem) {
        activity.presenter.openEventDetail(item)
    }
}
