/*
 * Drives the edit-bank screen with the same load-then-save cycle as the address presenter. Loading
 * fetches the selected client, stores it in coachClient and pushes its non-null bank fields into
 * the form. Saving reads the four form values onto that stored client, saves it and finishes the
 * view on success. coachClient is lateinit, so save assumes a completed load, and view must be
 * assigned before either call.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.edit.presenter

import velrato.android.coaching.domain.model.client.CoachClient
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.extensions.subscribeOnSuccess
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.virtuagym.presentation.screen.coach.client.add.view.advancedinfo.bank.CoachClientBankForm
import velrato.android.virtuagym.presentation.screen.coach.client.edit.model.EditCoachClientInteractor

import javax.inject.Inject

import rx.subscriptions.CompositeSubscription

class EditClientBankPresenter @Inject constructor() : ScreenPresenter() {

    @Inject
    lateinit var editCoachClientInteractor: EditCoachClientInteractor

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    lateinit var coachClient: CoachClient
    val subscriptions: CompositeSubscription = CompositeSubscription()

    interface View {
        fun getBankForm(): CoachClientBankForm
        fun finish()
    }

    lateinit var view: View

    fun onSaveButtonPressed() {
        val form = view.getBankForm()
        // These fields are overwritten with whatever the form holds, replacing the loaded values.
        coachClient.accountNumber = form.accountNumber
        coachClient.bicCode = form.bicCode
        coachClient.accountHolder = form.accountHolder
        coachClient.accountPlace = form.holderPlace
        val sub = editCoachClientInteractor.saveCoachClient(coachClient).subscribeOnSuccess({
            view.finish()
        })
        subscriptions.add(sub)
    }

    fun loadSelectedClientBankDetails() {
        val sub = editCoachClientInteractor.loadCoachClient().subscribeOnSuccess({ client ->
            coachClient = client
            val form = view.getBankForm()
            client.accountNumber?.let { form.setAccountNumber(it) }
            client.bicCode?.let { form.setBicCode(it) }
            client.accountHolder?.let { form.setAccountHolder(it) }
            client.accountPlace?.let { form.setHolderPlace(it) }
        })
        subscriptions.add(sub)
        // The screen is tracked as soon as loading starts, not when the client arrives.
        analyticsInteractor.trackScreen(AnalyticsScreen.EDIT_CLIENT_BANK)
    }
}
