package velrato.android.ui.activity.presentation.screen.activity.editor.view

import androidx.appcompat.widget.AppCompatEditText
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import kotlinx.coroutines.delay

// Waits for the focus delay, then focuses and selects the weight input and has the soft keyboard controller show the keyboard for it.
suspend fun StrengthSetRowView.showKeyboardForWeightInput() {
    // Waiting first lets the row settle before focus is requested; with a zero delay it runs
    // straight away.
    delay(focusDelayMillis)
    findViewById<AppCompatEditText>(R.id.weight_input)?.requestFocus()
    findViewById<AppCompatEditText>(R.id.weight_input)?.selectAll()
    // The input is looked up again here, so a missing view requests no keyboard.
    findViewById<AppCompatEditText>(R.id.weight_input)?.let { softKeyboardController.showKeyboard(it) }
}
