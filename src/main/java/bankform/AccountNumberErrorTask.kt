/*
 * Runnable that sets or clears the error shown on the bank form's account number field, chosen by
 * the action passed at construction.
 */
package bankform

import com.google.android.material.textfield.TextInputEditText
import velrato.android.virtuagym.presentation.screen.coach.client.add.view.advancedinfo.bank.CoachClientBankForm
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Clears (action 0) or shows the invalid-number error on the account number input.
 */
class AccountNumberErrorTask(val form: CoachClientBankForm, val action: Int) : Runnable {

    override fun run() {
        when (action) {
            0 -> {
                form.findViewById<TextInputEditText>(R.id.account_number).setError(null)
                return
            }
            else -> {
                // Any action other than 0 shows the invalid message, read from the form's context.
                form.findViewById<TextInputEditText>(R.id.account_number).setError(form.getContext().getString(R.string.account_number_invalid))
                return
            }
        }
    }
}
