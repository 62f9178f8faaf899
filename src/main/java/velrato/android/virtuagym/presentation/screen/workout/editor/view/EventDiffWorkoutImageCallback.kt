package velrato.android.virtuagym.presentation.screen.workout.editor.view

import androidx.recyclerview.widget.DiffUtil
import velrato.android.virtuagym.presentation.screen.workout.editor.model.WorkoutEditorImageItem

/**
 * Items match by idNumber; contents compare only isSelected, so a change to any other field of an
 * item with the same id is not redrawn.
 */
class EventDiffWorkoutImageCallback : DiffUtil.ItemCallback<WorkoutEditorImageItem>() {

    /**
     * Check if two objects represent the same item, depending on the object's id value.
     */
    override fun areItemsTheSame(
        oldItem: WorkoutEditorImageItem,
        newItem: WorkoutEditorImageItem
    ) = oldItem.idNumber == newItem.idNumber

    /**
     * Depending on the object's properties determine whether its content has changed
     */
    override fun areContentsTheSame(
        oldItem: WorkoutEditorImageItem,
        newItem: WorkoutEditorImageItem
    ) = oldItem.isSelected == newItem.isSelected
}
