/*
 * Updates the description character counter from the text after every edit. Only afterTextChanged
 * does any work; the other two TextWatcher callbacks are left empty.
 */
package velrato.android.virtuagym.presentation.screen.workout.editor.view

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * (Workout Editor)
 * Listens to text changes and updates the workout description character counter after each change.
 */
class DescriptionCharacterCounterWatcher(val activity: WorkoutEditorActivity) : TextWatcher {

    /**
     * A null editable leaves the counter unchanged. The limit shown is fixed text here, not read
     * from the input field, so the two must be kept in step by hand.
     */
    override fun afterTextChanged(editable: Editable?) {
        editable?.let {
            val textLength = editable.length
            val builder = StringBuilder()

            // The length counts every character in the editable, spaces and line breaks included.
            builder.append(textLength)
            // For example, 42 characters give "42 / 500".
            builder.append(" / 500")

            // The view is looked up again on every change rather than held.
            val characterCountText = activity.findViewById<TextView>(R.id.workout_editor_description_character_counter)
            // Throws if the activity's layout has no counter view, since findViewById then returns
            // null.
            characterCountText.text = builder.toString()
        }
    }

    /**
     * The interface requires these; nothing happens before or during a change.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
