/*
 * Builds the list adapter for a workout's activities by registering two delegate adapters under
 * integer view types, which the MultiViewTypeAdapter base reaches through getDelegateAdapters. The
 * view-holder builder goes to the single-activity delegate, while the click and checkbox listeners
 * are handed to the linked-activities delegate.
 */
package velrato.android.virtuagym.presentation.screen.workout.editor.view

import android.util.SparseArray
import velrato.android.common.presentation.adapter.MultiViewTypeAdapter
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItemViewHolderBuilder
import velrato.android.ui.activity.presentation.widget.activity.listitem.linked.CanSelectLinkedActivitiesItemViewHolder
import velrato.android.ui.activity.presentation.widget.activity.listitem.linked.LinkedActivitiesItemViewHolder
import velrato.android.virtuagym.presentation.screen.workout.editor.model.LinkedActivitiesWorkoutEditorListItem
import velrato.android.virtuagym.presentation.screen.workout.editor.model.WorkoutEditorActivityItem

class WorkoutEditorActivityAdapter(
    builder: ActivityListItemViewHolderBuilder<WorkoutEditorActivityItem>,
    onItemClickedListener: LinkedActivitiesItemViewHolder.OnItemClickedListener<WorkoutEditorActivityItem, LinkedActivitiesWorkoutEditorListItem>,
    checkBoxChangedListener: CanSelectLinkedActivitiesItemViewHolder.OnCheckBoxChangedListener<WorkoutEditorActivityItem, LinkedActivitiesWorkoutEditorListItem>
) : MultiViewTypeAdapter() {

    override fun getDelegateAdapters(): SparseArray<ViewTypeDelegateAdapter> = delegates
    val delegates = SparseArray<ViewTypeDelegateAdapter>()

    /**
     * This block must stay below the delegates declaration, because Kotlin runs property
     * initialisers and init blocks in file order, and the map has to exist before it is filled.
     */
    init {
        // View type 1: a single activity, view type 2: linked activities.
        delegates.put(1, WorkoutEditorActivityDelegateAdapter(builder))
        delegates.put(2, WorkoutEditorLinkedActivitiesDelegateAdapter(onItemClickedListener, checkBoxChangedListener))

        // RecyclerView only allows this call before an observer is registered, which the
        // constructor guarantees; rows are not matched by item id.
        setHasStableIds(false)
    }

}
