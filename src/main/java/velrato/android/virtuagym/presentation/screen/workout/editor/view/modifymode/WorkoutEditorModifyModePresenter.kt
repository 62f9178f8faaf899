/*
 * Binds the workout editor's action mode to the generic modify-mode presenter, typed by its
 * Listener, and exposes that mode instance as a property.
 */
package velrato.android.virtuagym.presentation.screen.workout.editor.view.modifymode

import velrato.android.virtuagym.presentation.widget.modifymode.ModifyModePresenter

import javax.inject.Inject

class WorkoutEditorModifyModePresenter @Inject constructor(
        val modifyMode: WorkoutEditorModifyMode
) : ModifyModePresenter<WorkoutEditorModifyMode.Listener, WorkoutEditorModifyMode>(modifyMode)
