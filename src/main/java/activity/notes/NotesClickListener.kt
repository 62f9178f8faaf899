/*
 * Click listener that forwards to the notes screen presenter's onOptionSelected, with the option
 * fixed by the TAG given at construction.
 */
package activity.notes

import android.view.View
import velrato.android.ui.activity.presentation.screen.activity.notes.view.ActivityNotesActivity

internal class NotesClickListener(
    private val activity: ActivityNotesActivity,
    private val TAG: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        val mode = TAG
        // TAG 0 and 2 select option 2, while 1 and every other value select option 1.
        if (mode == 0) {
            activity.presenter.onOptionSelected(2)
        } else if (mode == 1) {
            activity.presenter.onOptionSelected(1)
        } else if (mode == 2) {
            activity.presenter.onOptionSelected(2)
        } else {
            activity.presenter.onOptionSelected(1)
        }
    }
}
