/*
 * Reads keyboardVisible once per click, so the branch follows the keyboard state at tap time. The
 * note field is found by id anew on each use.
 */
package velrato.android.virtuagym.presentation.screen.activity.editor.view

import android.view.View
import android.widget.EditText
import velrato.android.ui.activity.presentation.screen.activity.editor.presenter.ActivityEditorPresenter
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Marks the personal note as the selected input field and focuses it. When the keyboard is already visible the screen
 * scrolls to the note, otherwise the soft keyboard is shown for the note field.
 */
internal class ActivityEditorPersonalNoteClickAction(private val activity: ActivityEditorActivity) : Function1<View, Unit> {

    override fun invoke(it: View) {
        // Set before focusing so the selected field already reads NOTE when focus changes.
        activity.selectedInputField = ActivityEditorPresenter.InputFieldType.NOTE

        // Scrolling needs the keyboard height, which is only usable while the keyboard is shown.
        if (activity.keyboardScrollViewHelper.keyboardVisible) {
            // Focus comes first, so the scroll targets a note field that already has the focus.
            // The height passed is the part of the screen that the helper reports as visible.
            activity.findViewById<EditText>(R.id.editable_note_text).requestFocus()
            activity.scrollToPersonalNote(activity.keyboardScrollViewHelper.visibleHeight)
        } else {
            // Focusing before showing the keyboard gives the keyboard a focused field to type
            // into.
            activity.findViewById<EditText>(R.id.editable_note_text).requestFocus()
            // With the keyboard hidden, the soft keyboard is shown for the note field
            // instead of scrolling.
            activity.softKeyboardController.showKeyboard(activity.findViewById<EditText>(R.id.editable_note_text))
        }
    }
}
