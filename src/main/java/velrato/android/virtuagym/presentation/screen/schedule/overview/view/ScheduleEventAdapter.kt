/*
 * Builds the schedule overview list adapter by registering four row renderers for headers, events,
 * empty days and week ends under view type keys 0 to 3. MultiViewTypeAdapter gets them through
 * getDelegateAdapters.
 */
package velrato.android.virtuagym.presentation.screen.schedule.overview.view

import android.util.SparseArray

import velrato.android.common.presentation.adapter.MultiViewTypeAdapter
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter

class ScheduleEventAdapter(
    listener: ScheduleEventItemViewHolder.EventItemListener,
    weekEndItemListener: ScheduleWeekEndItemDeletegateAdapter.ViewHolder.WeekEndItemListener
) : MultiViewTypeAdapter() {

    private val delegateAdapters = SparseArray<ViewTypeDelegateAdapter>()

    override fun getDelegateAdapters() = delegateAdapters

    init {
        setHasStableIds(false)
        delegateAdapters.put(0, ScheduleHeaderItemDeletegateAdapter())
        // Only the event and week-end renderers receive the listeners.
        delegateAdapters.put(1, ScheduleEventItemDeletegateAdapter(listener))
        delegateAdapters.put(2, ScheduleEmptyDayItemDeletegateAdapter())
        delegateAdapters.put(3, ScheduleWeekEndItemDeletegateAdapter(weekEndItemListener))
    }
}
