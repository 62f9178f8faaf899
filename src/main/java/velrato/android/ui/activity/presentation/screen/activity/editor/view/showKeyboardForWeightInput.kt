package velrato.android.ui.activity.presentation.screen.activity.editor.view

import androidx.appcompat.widget.AppCompatEditText
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import kotlinx.coroutines.delay

// Waits for the focus delay, then focuses and selects the weight input and passes it to the soft keyboard controller.
suspend fun StrengthSetRowView.showKeyboardForWeightInput() {
    // Waiting first lets the row settle before focus is requested; with a zero delay it runs
    // straight away.
    delay(focusDelayMillis)
    findViewById<AppCompatEditText>(R.id.weight_input)?.requestFocus()
    findViewById<AppCompatEditText>(R.id.weight_input)?.selectAll()
    // The input is looked up again here, so a missing view reaches the keyboard controller as
    // null.
    softKeyboardController.hideKeyboardDeferred(findViewById<AppCompatEditText>(R.id.weight_input))
}
