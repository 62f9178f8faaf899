/*
 * Moves focus to one cardio editor field, selects all of its text and passes that field to the
 * soft keyboard controller's hideKeyboardDeferred. The click listener posts it, so it runs after
 * the tap has been handled. The type chooses the field.
 */
package velrato.android.virtuagym.presentation.screen.activity.editor.view

import androidx.appcompat.widget.AppCompatEditText
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class CardioEditorFocusKeyboardRunnable(val editorView: CardioEditorView, val type: Int) : Runnable {
    override fun run() {
        // Numbering here is 0 hours, 1 speed, 2 minutes, 3 distance, 4 seconds, and any other
        // value calories. Callers must use these numbers, not the click listener's numbers.
        when (type) {
            0 -> {
                // Taking focus here makes the previously focused field lose it. That loss is when
                // a focus-change listener on that field would parse its text.
                editorView.findViewById<AppCompatEditText>(R.id.hours_text).requestFocus()
                // Selecting all after focusing means the next keystroke replaces the old value
                // instead of adding to it: typing 5 over "12" gives "5".
                editorView.findViewById<AppCompatEditText>(R.id.hours_text).selectAll()
                editorView.softKeyboardController.hideKeyboardDeferred(editorView.findViewById<AppCompatEditText>(R.id.hours_text))
            }
            3 -> {
                editorView.findViewById<AppCompatEditText>(R.id.distance_input_text).requestFocus()
                editorView.findViewById<AppCompatEditText>(R.id.distance_input_text).selectAll()
                editorView.softKeyboardController.hideKeyboardDeferred(editorView.findViewById<AppCompatEditText>(R.id.distance_input_text))
            }
            1 -> {
                editorView.findViewById<AppCompatEditText>(R.id.speed_input_text).requestFocus()
                editorView.findViewById<AppCompatEditText>(R.id.speed_input_text).selectAll()
                editorView.softKeyboardController.hideKeyboardDeferred(editorView.findViewById<AppCompatEditText>(R.id.speed_input_text))
            }
            2 -> {
                editorView.findViewById<AppCompatEditText>(R.id.minutes_text).requestFocus()
                editorView.findViewById<AppCompatEditText>(R.id.minutes_text).selectAll()
                editorView.softKeyboardController.hideKeyboardDeferred(editorView.findViewById<AppCompatEditText>(R.id.minutes_text))
            }
            4 -> {
                editorView.findViewById<AppCompatEditText>(R.id.seconds_text).requestFocus()
                editorView.findViewById<AppCompatEditText>(R.id.seconds_text).selectAll()
                editorView.softKeyboardController.hideKeyboardDeferred(editorView.findViewById<AppCompatEditText>(R.id.seconds_text))
            }
            else -> {
                editorView.findViewById<AppCompatEditText>(R.id.calories_input_text).requestFocus()
                editorView.findViewById<AppCompatEditText>(R.id.calories_input_text).selectAll()
                editorView.softKeyboardController.hideKeyboardDeferred(editorView.findViewById<AppCompatEditText>(R.id.calories_input_text))
            }
        }
    }
}
