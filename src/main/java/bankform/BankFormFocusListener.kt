package bankform

import android.view.View
import velrato.android.virtuagym.presentation.screen.coach.client.add.view.advancedinfo.bank.CoachClientBankForm

/**
 * Calls the form's focus callback when a field gains focus; for action 0 the presenter
 * is also told when the field loses focus.
 */
class BankFormFocusListener(val form: CoachClientBankForm, val action: Int) : View.OnFocusChangeListener {

    /**
     * Only action 0 reports focus loss to the presenter. Other actions react to focus gain alone.
     */
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        when (action) {
            0 -> {
                if (hasFocus) {
                    val focusCallback = form.focusCallback
                    // When no callback is set, gaining focus does nothing.
                    focusCallback?.invoke()
                } else {
                    form.presenter.onFocusLost()
                }
                return
            }
            else -> {
                if (hasFocus) {
                    val focusCallback2 = form.focusCallback
                    focusCallback2?.invoke()
                }
                return
            }
        }
    }
}
