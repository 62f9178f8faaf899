/*
 * The password widget is looked up by id on each run, so this must run after the layout holding it
 * is set; the selection covers the widget's inner edit text.
 */
package velrato.android.virtuagym.presentation.screen.access.cma.view

import velrato.android.common.presentation.widget.edittext.RoundedCornersInputEditText
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Runs when the email field is set up and selects all text in the password field.
 */
internal class CmaAccessPasswordSelectAllAction(
    private val activity: CmaAccessActivity
) : Function0<Unit> {
    override fun invoke() {
        // Selecting all lets the next keystrokes replace the whole stored password.
        activity.findViewById<RoundedCornersInputEditText>(R.id.password).editText.selectAll()
    }
}
