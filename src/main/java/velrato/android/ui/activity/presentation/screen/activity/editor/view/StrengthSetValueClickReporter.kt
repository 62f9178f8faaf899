/*
 * Reports a click on a set value as onSetValueClicked with the row's current setIndex, and does
 * nothing if the row has no listener.
 */
package velrato.android.ui.activity.presentation.screen.activity.editor.view

import android.view.View

/**
 * Click handler that only reports the set index to the listener, without focusing the input or
 * showing the keyboard.
 */
class StrengthSetValueClickReporter(private val rowView: StrengthSetRowView) : (View) -> Unit {
    override fun invoke(view: View) {
        rowView.listener?.onSetValueClicked(rowView.setIndex)
    }
}
