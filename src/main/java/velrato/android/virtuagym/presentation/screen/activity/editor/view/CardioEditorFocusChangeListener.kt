/*
 * Parses a cardio editor field when it loses focus and passes the value on. The type decides which
 * field is read, and the view passed in is not used. Hours, minutes and seconds are stored on the
 * editor view and recombined through emitDuration. Calories, speed and distance go straight to the
 * editor's listener. Focus gain is ignored in every branch.
 */
package velrato.android.virtuagym.presentation.screen.activity.editor.view

import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class CardioEditorFocusChangeListener(val editorView: CardioEditorView, val type: Int) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        // This numbering differs from the click and runnable numbering: 0 is calories, 1 hours, 2
        // minutes, 3 seconds, 4 speed, and any other value is distance.
        when (type) {
            0 -> if (!hasFocus) {
                try {
                    val cal: Int = editorView.findViewById<AppCompatEditText>(R.id.calories_input_text).text.toString().toInt()
                    editorView.listener.onCaloriesChanged(cal)
                } catch (e: NumberFormatException) {
                    // Input that is not a number is ignored
                }
            }
            1 -> if (!hasFocus) {
                try {
                    editorView.hours = editorView.findViewById<AppCompatEditText>(R.id.hours_text).text.toString().toInt()
                    editorView.emitDuration()
                } catch (e: NumberFormatException) {
                    // Text that will not parse, such as an empty field or "1.5", resets hours to 0
                    // and rewrites the field as "0". emitDuration is not called on this path, so
                    // the reset itself emits nothing.
                    editorView.hours = 0
                    editorView.findViewById<AppCompatEditText>(R.id.hours_text).setText("0")
                }
            }
            4 -> if (!hasFocus) {
                try {
                    val speed: Float = editorView.findViewById<AppCompatEditText>(R.id.speed_input_text).text.toString().toFloat()
                    editorView.listener.onSpeedChanged(speed)
                } catch (e: NumberFormatException) {
                    // Input that is not a number is ignored
                }
            }
            2 -> if (!hasFocus) {
                try {
                    editorView.minutes = editorView.findViewById<AppCompatEditText>(R.id.minutes_text).text.toString().toInt()
                    editorView.emitDuration()
                } catch (e: NumberFormatException) {
                    editorView.minutes = 0
                    editorView.findViewById<AppCompatEditText>(R.id.minutes_text).setText("0")
                }
            }
            3 -> if (!hasFocus) {
                try {
                    editorView.seconds = editorView.findViewById<AppCompatEditText>(R.id.seconds_text).text.toString().toInt()
                    editorView.emitDuration()
                } catch (e: NumberFormatException) {
                    editorView.seconds = 0
                    editorView.findViewById<AppCompatEditText>(R.id.seconds_text).setText("0")
                }
            }
            else -> if (!hasFocus) {
                try {
                    // The text is parsed as a float, so "2.5" gives 2.5. Text that is not a number
                    // leaves the field as typed and sends nothing.
                    val distance: Float = editorView.findViewById<AppCompatEditText>(R.id.distance_input_text).text.toString().toFloat()
                    editorView.listener.onDistanceChanged(distance)
                } catch (e: NumberFormatException) {
                    // Input that is not a number is ignored
                }
            }
        }
    }
}
