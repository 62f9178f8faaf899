package velrato.android.virtuagym.presentation.screen.workout.editor.view

import android.util.SparseArray
import velrato.android.common.presentation.adapter.MultiViewTypeAdapter
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter

/**
 * (Workout Editor)
 * Adapter that handles the various kinds of list item for the workout editor activity.
 */
class WorkoutEditorDayItemAdapter : MultiViewTypeAdapter() {

    /**
     * Keys are the WorkoutEditorDayViewType values each item returns from getItemType.
     */
    val delegates = SparseArray<ViewTypeDelegateAdapter>()

    init {
        delegates.put(WorkoutEditorDayViewType.DAY_ITEM, WorkoutEditorDayItemDelegateAdapter())
        delegates.put(WorkoutEditorDayViewType.ADD_DAY_ITEM, WorkoutEditorAddDayItemDelegateAdapter())

        // Stable ids require unique ids: day items use Long.MIN_VALUE plus the day number and the
        // add item uses Long.MAX_VALUE.
        setHasStableIds(true)
    }

    override fun getDelegateAdapters(): SparseArray<ViewTypeDelegateAdapter> {
        return delegates
    }
}
