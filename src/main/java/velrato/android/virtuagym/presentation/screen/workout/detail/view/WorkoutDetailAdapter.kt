/*
 * Registers the four row kinds of the workout detail list, keyed by view-type number, and hands
 * them to the base adapter through getDelegateAdapters. The activity-row builder goes straight to
 * the activity-row delegate, and the click listener goes to the linked-activities delegate. The
 * adapter itself keeps no per-row state.
 */
package velrato.android.virtuagym.presentation.screen.workout.detail.view

import android.util.SparseArray
import velrato.android.common.presentation.adapter.MultiViewTypeAdapter
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.ui.activity.presentation.screen.workout.detail.model.WorkoutDetailActivityItem
import velrato.android.ui.activity.presentation.screen.workout.detail.view.activity.WorkoutDetailActivityItemDelegateAdapter
import velrato.android.ui.activity.presentation.screen.workout.detail.view.activity.WorkoutDetailLinkedActivitiesItemDelegateAdapter
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItemViewHolderBuilder
import velrato.android.ui.activity.presentation.widget.activity.listitem.linked.LinkedActivitiesItemViewHolder
import velrato.android.ui.activity.presentation.widget.activity.listitem.linked.LinkedActivitiesListItem
import velrato.android.virtuagym.presentation.screen.workout.detail.view.activity.WorkoutDetailDayHeaderItemDelegateAdapter
import velrato.android.virtuagym.presentation.screen.workout.detail.view.header.WorkoutDetailHeaderItemDelegateAdapter

class WorkoutDetailAdapter(
    builder: ActivityListItemViewHolderBuilder<WorkoutDetailActivityItem>,
    onItemClickedListener: LinkedActivitiesItemViewHolder.OnItemClickedListener<WorkoutDetailActivityItem, LinkedActivitiesListItem<out WorkoutDetailActivityItem>>
) : MultiViewTypeAdapter() {

    /**
     * Filled once in init and never changed afterwards; the base adapter reads it whenever it asks
     * for delegates.
     */
    private val viewTypeDelegates = SparseArray<ViewTypeDelegateAdapter>()

    override fun getDelegateAdapters() = viewTypeDelegates

    init {
        // Keys are the view types that rows must report; SparseArray.put overwrites, so reusing a
        // key would drop the earlier delegate.
        viewTypeDelegates.put(3, WorkoutDetailHeaderItemDelegateAdapter())
        viewTypeDelegates.put(4, WorkoutDetailDayHeaderItemDelegateAdapter())
        viewTypeDelegates.put(1, WorkoutDetailActivityItemDelegateAdapter(builder))
        viewTypeDelegates.put(2, WorkoutDetailLinkedActivitiesItemDelegateAdapter(onItemClickedListener))
        // RecyclerView rejects this call once an observer is registered, and init always runs
        // before the adapter can be attached.
        setHasStableIds(false)
    }
}
