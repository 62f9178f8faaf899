/*
 * Handles a tap on a cardio editor field by posting a focus-and-select runnable onto the matching
 * input, so the runnable runs from that view's message queue after the click. The listener's type
 * picks the field. Any type outside 0 to 5 tells the editor's listener that editing is finished.
 */
package velrato.android.virtuagym.presentation.screen.activity.editor.view

import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import velrato.android.ui.activity.presentation.screen.activity.editor.presenter.ActivityEditorPresenter
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class CardioEditorClickListener(
        val editorView: CardioEditorView,
        val type: Int)
    : View.OnClickListener {
    override fun onClick(view: View) {
        val inputFieldType = ActivityEditorPresenter.InputFieldType.SET
        // Click types and runnable types are numbered differently, but each pair names the same
        // field: click 1 (minutes) posts runnable 2, click 2 (seconds) posts 4, and click 4
        // (speed) posts 1.
        when (type) {
            0 -> editorView.findViewById<AppCompatEditText>(R.id.hours_text).post(CardioEditorFocusKeyboardRunnable(editorView, 0))
            1 -> editorView.findViewById<AppCompatEditText>(R.id.minutes_text).post(CardioEditorFocusKeyboardRunnable(editorView, 2))
            2 -> editorView.findViewById<AppCompatEditText>(R.id.seconds_text).post(CardioEditorFocusKeyboardRunnable(editorView, 4))
            3 -> editorView.findViewById<AppCompatEditText>(R.id.distance_input_text).post(CardioEditorFocusKeyboardRunnable(editorView, 3))
            4 -> editorView.findViewById<AppCompatEditText>(R.id.speed_input_text).post(CardioEditorFocusKeyboardRunnable(editorView, 1))
            5 -> editorView.findViewById<AppCompatEditText>(R.id.calories_input_text).post(CardioEditorFocusKeyboardRunnable(editorView, 5))
            else -> editorView.listener.onEditingFinished()
        }
    }
}
