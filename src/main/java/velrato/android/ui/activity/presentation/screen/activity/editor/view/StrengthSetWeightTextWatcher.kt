/*
 * Listens to the weight field, parses its text after every edit and clamps it to 0..999. It then
 * reports the value to the row's listener as a Weight for the row's setIndex. Out-of-range text is
 * rewritten in place through replaceTextSilently, and text that cannot be parsed reports nothing.
 */
package velrato.android.ui.activity.presentation.screen.activity.editor.view

import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.widget.AppCompatEditText
import velrato.android.common.data.unit.Weight
import velrato.android.common.extensions.formatNumberTrimmed
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class StrengthSetWeightTextWatcher(private val rowView: StrengthSetRowView) : TextWatcher {
    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}

    /**
     * Runs after every keystroke, so typing "12.5" reports 1, 12, 12 and 12.5 in turn.
     */
    override fun afterTextChanged(editable: Editable?) {
        if (editable != null) {
            try {
                // Text that is not a number, including an empty field or a lone minus sign, throws
                // here and is ignored, so no weight change is reported.
                var valueAsFloat = editable.toString().toFloat()
                // Clamp the entered weight to the range 0..999
                if (valueAsFloat > 999f) {
                    val newText = 999f.formatNumberTrimmed(1)
                    // The watcher is passed along so the clamped text can be written without this
                    // same watcher running again on its own edit.
                    StrengthSetRowView.replaceTextSilently(rowView.findViewById<AppCompatEditText>(R.id.weight_input), newText, rowView.weightTextWatcher)
                    valueAsFloat = 999.0f
                } else if (valueAsFloat < 0) {
                    val newText = 0f.formatNumberTrimmed(1)
                    StrengthSetRowView.replaceTextSilently(rowView.findViewById<AppCompatEditText>(R.id.weight_input), newText, rowView.weightTextWatcher)
                    valueAsFloat = 0.0f
                }
                // The reported weight keeps the set's current unit; only the number comes from the
                // input, e.g. "1200" is reported as 999.
                rowView.listener?.onWeightChanged(rowView.setIndex, Weight(valueAsFloat, rowView.set.weight.unit))
            } catch (ignored: NumberFormatException) {
            }
        }
    }
}
