/*
 * Reports the click with the row's setIndex before it shows the keyboard.
 */
package velrato.android.ui.activity.presentation.screen.activity.editor.view

import android.view.View
import androidx.lifecycle.coroutineScope
import kotlinx.coroutines.launch

/**
 * Click handler for the weight input: reports the set index to the listener, then shows the
 * keyboard from a coroutine so the focus delay does not block the click.
 */
class StrengthSetWeightInputClickHandler(private val rowView: StrengthSetRowView) : (View) -> Unit {
    override fun invoke(view: View) {
        rowView.listener?.onSetValueClicked(rowView.setIndex)
        // The coroutine runs in the row's lifecycle scope, so it is cancelled if that lifecycle is
        // destroyed first.
        rowView.lifecycle.coroutineScope.launch {
            rowView.showKeyboardForWeightInput()
        }
    }
}
