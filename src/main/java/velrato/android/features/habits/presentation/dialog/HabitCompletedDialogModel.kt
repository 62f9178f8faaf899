/*
 * Wraps one HabitCompletedDialogState as a Serializable page model, copying its title and
 * description string ids and its habit type's icon.
 */
package velrato.android.features.habits.presentation.dialog

import java.io.Serializable

data class HabitCompletedDialogModel(
    private val habitCompletedDialogState: HabitCompletedDialogState
) : Serializable {

    val titleId = habitCompletedDialogState.titleId
    val descriptionId = habitCompletedDialogState.descriptionId
    val iconResId = habitCompletedDialogState.habitType.iconResId
}
