/*
 * Presenter for the client's bank form. When the account field loses focus, the number is sent to
 * the IBAN validation requester, and the reply shows or hides the field's error. The View must be
 * assigned before onFocusLost is called.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.add.presenter.advancedinfo

import velrato.android.common.domain.ibanvalidation.IbanValidationRequester
import velrato.android.common.extensions.applySchedulers
import velrato.android.common.presentation.base.Presenter
import rx.subscriptions.CompositeSubscription
import javax.inject.Inject

/**
 * Presenter of the client's bank form: checks the account number when its field loses focus.
 */
class ClientBankInfoPresenter @Inject constructor() : Presenter() {

    @Inject
    lateinit var ibanValidationRequester: IbanValidationRequester

    /**
     * lateinit: the screen must set it before onFocusLost, or reading it throws.
     */
    lateinit var view: View

    /**
     * Each focus loss with a non-empty number adds one validation request to this composite.
     */
    val subscriptions = CompositeSubscription()

    interface View {
        val bicCode: String
        val accountNumber: String
        val accountHolder: String
        val holderPlace: String
        fun setBicCode(bicCode: String)
        fun showAccountNumberError()
        fun hideAccountNumberError()
    }

    /**
     * An empty account number is allowed; any other one must be a valid IBAN, else the field
     * shows its error.
     */
    fun onFocusLost() {
        val accountNumber = view.accountNumber
        if (accountNumber.isEmpty()) {
            view.hideAccountNumberError()
            return
        }
        // A failed validation request hides the error rather than showing it, so only an explicit
        // invalid reply marks the field.
        subscriptions.add(
            ibanValidationRequester.validate(accountNumber)
                .applySchedulers()
                .subscribe({ valid -> if (valid) view.hideAccountNumberError() else view.showAccountNumberError() }, { view.hideAccountNumberError() })
        )
    }
}
