/*
 * Fixes LinkedActivitiesItemViewHolder to WorkoutDetailActivityItem, so the workout detail adapter
 * can create linked-activity rows through one concrete type. The view and click listener go
 * straight to the base class.
 */
package velrato.android.ui.activity.presentation.screen.workout.detail.view.activity

import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import velrato.android.ui.activity.presentation.screen.workout.detail.model.WorkoutDetailActivityItem
import velrato.android.ui.activity.presentation.widget.activity.listitem.linked.LinkedActivitiesItemViewHolder
import velrato.android.ui.activity.presentation.widget.activity.listitem.linked.LinkedActivitiesListItem

/**
 * Adds no members of its own, so all binding and click handling comes from the base class.
 */
@StabilityInferred(parameters = 0)
class WorkoutDetailLinkedActivitiesItemViewHolder(
    view: View,
    onItemClickedListener: LinkedActivitiesItemViewHolder.OnItemClickedListener<WorkoutDetailActivityItem, LinkedActivitiesListItem<out WorkoutDetailActivityItem>>,
) : LinkedActivitiesItemViewHolder<WorkoutDetailActivityItem, LinkedActivitiesListItem<out WorkoutDetailActivityItem>>(view, onItemClickedListener, null)
