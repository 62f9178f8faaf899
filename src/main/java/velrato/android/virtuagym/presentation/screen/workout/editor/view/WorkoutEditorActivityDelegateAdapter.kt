/*
 * Creates and binds rows for single activities. Each row is inflated from the activity list item
 * layout, handed to the injected builder to make its view holder, and later bound to a
 * WorkoutEditorActivityItem.
 */
package velrato.android.virtuagym.presentation.screen.workout.editor.view

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.extensions.inflate
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItemViewHolder
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItemViewHolderBuilder
import velrato.android.virtuagym.presentation.screen.workout.editor.model.WorkoutEditorActivityItem
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class WorkoutEditorActivityDelegateAdapter(
    val builder: ActivityListItemViewHolderBuilder<WorkoutEditorActivityItem>
) : ViewTypeDelegateAdapter {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = parent.inflate(R.layout.view_holder_activity_list_item, false)
        // The builder's result is cast here, so a builder that produces any other holder type
        // fails with a ClassCastException.
        return builder.createViewHolder(view) as ActivityListItemViewHolder
    }

    /**
     * Both casts throw if another item type or holder type is routed to this delegate.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) {
        (holder as ActivityListItemViewHolder).bind(item as WorkoutEditorActivityItem)
    }
}
