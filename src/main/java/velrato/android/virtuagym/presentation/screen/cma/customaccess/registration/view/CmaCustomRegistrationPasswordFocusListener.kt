/*
 * Finds the password field by id on every done action instead of storing it, so the listener holds
 * only the activity. A layout without that id makes the call throw.
 */
package velrato.android.virtuagym.presentation.screen.cma.customaccess.registration.view

import velrato.android.common.presentation.widget.edittext.InputTypedEditText
import velrato.android.common.presentation.widget.edittext.RoundedCornersInputEditText
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Moves focus into the inner edit text of the password field when the keyboard's done action fires
 * on the field before it.
 */
class CmaCustomRegistrationPasswordFocusListener(val activity: CmaCustomRegistrationActivity) : InputTypedEditText.OnActionDoneListener {

    override fun onActionDone() {
        activity.findViewById<RoundedCornersInputEditText>(R.id.password_edit_text).editText.requestFocus()
    }
}
