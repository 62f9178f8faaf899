/*
 * Rx callback for a workout plan change: mode 0 saves the emitted value as the plan's thumbnail
 * and marks the plan modified, and every mode then runs updateElraLor.
 */
package velrato.android.virtuagym.presentation.screen.workout.editor.presenter

import rx.functions.Action1

class WorkoutEditorNameSaveAction(
    val presenter: WorkoutEditorPresenter,
    val updateElraLor: () -> Unit,
    val mode: Int
) : Action1<Any?> {
    override fun call(p1: Any?) {
        when (mode) {
            0 -> {
                // A null value is allowed and clears the thumbnail, but a non-String value throws
                // ClassCastException.
                val path = p1 as String?
                presenter.elraLor.thumbnail = path
                presenter.elraLor.updateModified()
                updateElraLor()
                return
            }
            else -> {
                updateElraLor()
                return
            }
        }
    }
}
