/*
 * Responds to focus changes on a strength set row's inputs, picking its behavior from the integer
 * mode given at construction. Mode 0 hands the focus flag straight to the row. Any other mode
 * tints the weight input with the row's accent color on gaining focus and reports the set index.
 * On losing focus, it clears the tint and refills an empty input.
 */
package velrato.android.ui.activity.presentation.screen.activity.editor.view

import android.content.res.ColorStateList
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import velrato.android.common.extensions.formatNumberTrimmed
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class WeightInputFocusListener(private val row: StrengthSetRowView, private val mode: Int) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View, gainFocus: Boolean) {
        when (mode) {
            0 -> {
                row.onSetValueInputFocusChanged(gainFocus)
            }
            else -> {
                StrengthSetRowView.Companion
                if (gainFocus) {
                    ViewCompat.setBackgroundTintList(row.findViewById<AppCompatEditText>(R.id.weight_input), ColorStateList.valueOf(row.accentColor.colorValue))
                    // The listener is optional; when none is attached, only the tint changes.
                    row.listener?.onSetValueClicked(row.setIndex)
                } else {
                    val weightEditText = row.findViewById<AppCompatEditText>(R.id.weight_input)
                    ViewCompat.setBackgroundTintList(weightEditText, ColorStateList.valueOf(ContextCompat.getColor(weightEditText.context, R.color.transparent)))
                    // An emptied weight input falls back to zero
                    if (row.findViewById<AppCompatEditText>(R.id.weight_input).text.isNullOrEmpty()) {
                        // The zero is formatted by formatNumberTrimmed(1) and written through
                        // replaceTextSilently, with the row's weight text watcher passed in.
                        StrengthSetRowView.replaceTextSilently(row.findViewById<AppCompatEditText>(R.id.weight_input), 0.0f.formatNumberTrimmed(1), row.weightTextWatcher)
                    }
                }
            }
        }
    }
}
