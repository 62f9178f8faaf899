/*
 * Supplies rows that group linked activities in the workout detail list. onCreateViewHolder
 * inflates the linked-activities layout and builds a WorkoutDetailLinkedActivitiesItemViewHolder
 * with the one click listener given to this adapter, so every row it creates reports clicks to the
 * same listener. onBindViewHolder then hands the LinkedActivitiesListItem to that holder.
 */
package velrato.android.ui.activity.presentation.screen.workout.detail.view.activity

import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.extensions.inflate
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.ui.activity.presentation.screen.workout.detail.model.WorkoutDetailActivityItem
import velrato.android.ui.activity.presentation.widget.activity.listitem.linked.LinkedActivitiesItemViewHolder
import velrato.android.ui.activity.presentation.widget.activity.listitem.linked.LinkedActivitiesListItem
import velrato.android.virtuagym.pro.jongpersonaltraining.R

@StabilityInferred(parameters = 0)
class WorkoutDetailLinkedActivitiesItemDelegateAdapter(
    val onItemClickedListener: LinkedActivitiesItemViewHolder.OnItemClickedListener<WorkoutDetailActivityItem, LinkedActivitiesListItem<out WorkoutDetailActivityItem>>,
) : ViewTypeDelegateAdapter {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = parent.inflate(R.layout.view_holder_linked_activities_item, false)
        return WorkoutDetailLinkedActivitiesItemViewHolder(view, onItemClickedListener)
    }

    /**
     * The item arrives as a plain ListItem, and generics are erased at runtime, so this cast
     * checks only the outer LinkedActivitiesListItem type and not its element type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) {
        (holder as WorkoutDetailLinkedActivitiesItemViewHolder).bind(item as LinkedActivitiesListItem<WorkoutDetailActivityItem>)
    }

}
