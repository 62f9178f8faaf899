/*
 * Plugs single workout activity rows into a delegate-based RecyclerView adapter.
 * onCreateViewHolder inflates the activity list item layout and hands the view to the injected
 * builder, and onBindViewHolder passes the item to that holder. Both calls depend on the
 * surrounding adapter routing only WorkoutDetailActivityItem entries, and only holders this
 * delegate created, to it.
 */
package velrato.android.ui.activity.presentation.screen.workout.detail.view.activity

import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.extensions.inflate
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.ui.activity.presentation.screen.workout.detail.model.WorkoutDetailActivityItem
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItemViewHolder
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItemViewHolderBuilder
import velrato.android.virtuagym.pro.jongpersonaltraining.R

@StabilityInferred(parameters = 0)
class WorkoutDetailActivityItemDelegateAdapter(
    val viewHolderBuilder: ActivityListItemViewHolderBuilder<WorkoutDetailActivityItem>,
) : ViewTypeDelegateAdapter {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = parent.inflate(R.layout.view_holder_activity_list_item, false)
        // The cast throws ClassCastException if the builder returns any other holder type.
        return viewHolderBuilder.createViewHolder(view) as ActivityListItemViewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) {
        (holder as ActivityListItemViewHolder).bind(item as WorkoutDetailActivityItem)
    }

}
