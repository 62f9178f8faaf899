package velrato.android.virtuagym.presentation.adapter.workoutcompact

import android.util.SparseArray

import velrato.android.common.presentation.adapter.MultiViewTypeAdapter
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.virtuagym.presentation.adapter.workoutcompact.model.WorkoutPreviewListItem

/**
 * Used to show a compact list of workouts to the user.
 * The workout items show the workout image, the workout title and the workout subtitle.
 */
class CompactWorkoutAdapter(listener: Listener? = null) : MultiViewTypeAdapter() {

    private val delegates = SparseArray<ViewTypeDelegateAdapter>()

    init {
        // WorkoutPreviewViewHolder.VIEW_TYPE is 0, distinct from the 1, 3 and 4 used below; a
        // repeated key would silently replace the earlier delegate in the SparseArray.
        delegates.put(WorkoutPreviewViewHolder.VIEW_TYPE, CompactWorkoutItemDelegateAdapter(listener))
        delegates.put(WorkoutCompactViewType.HISTORY_NORMAL_VIEW_TYPE,CompactWorkoutHistoryItemDelegateAdapter())
        delegates.put(WorkoutCompactViewType.HISTORY_FULL_SIZE_VIEW_TYPE, FullSizeWorkoutHistoryItemDelegateAdapter())
        delegates.put(WorkoutCompactViewType.CREATE_WORKOUT_VIEW_TYPE, CreateWorkoutDelegateAdapter())

        // Stable ids only hold if each item's id stays the same across data updates; otherwise
        // RecyclerView may rebind the wrong rows.
        setHasStableIds(true)
    }

    interface Listener {
        fun onWorkoutClick(item: WorkoutPreviewListItem)
    }

    /**
     * The same SparseArray instance is returned every call, so the mapping is fixed once
     * construction finishes.
     */
    override fun getDelegateAdapters(): SparseArray<ViewTypeDelegateAdapter> {
        return delegates
    }

    companion object
}
