/*
 * A click listener that asks the fragment's presenter to show an input field, chosen by action.
 * Action 0 opens the workout note, and action 1 or any other value opens the personal note.
 */
package velrato.android.virtuagym.presentation.screen.activity.player.view

import android.view.View
import velrato.android.ui.activity.presentation.screen.activity.editor.presenter.ActivityEditorPresenter

class PlayerNoteClickListener(
    private val fragment: ActivityPlayerPageFragment,
    val action: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                fragment.presenter.showInputField(ActivityEditorPresenter.InputFieldType.WORKOUT_NOTE)
            }
            // Code 1 and the else branch do the same thing.
            1 -> {
                fragment.presenter.showInputField(ActivityEditorPresenter.InputFieldType.PERSONAL_NOTE)
            }
            else -> {
                fragment.presenter.showInputField(ActivityEditorPresenter.InputFieldType.PERSONAL_NOTE)
            }
        }
    }
}
