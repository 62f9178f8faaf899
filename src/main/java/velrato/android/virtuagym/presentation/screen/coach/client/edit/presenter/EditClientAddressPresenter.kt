/*
 * Backs the edit-address screen: loadSelectedClientAddressDetails fetches the selected client,
 * keeps it in coachClient and fills the address form, and onSaveButtonPressed copies the form back
 * onto that same object and saves it. The view must be set before either call, and save needs a
 * finished load because coachClient is lateinit. Each subscription is collected in the shared
 * subscriptions field.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.edit.presenter

import velrato.android.coaching.domain.model.client.CoachClient
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.extensions.subscribeOnSuccess
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.virtuagym.presentation.screen.coach.client.add.view.advancedinfo.address.CoachClientAddressForm
import velrato.android.virtuagym.presentation.screen.coach.client.edit.model.EditCoachClientInteractor

import javax.inject.Inject

import rx.subscriptions.CompositeSubscription

class EditClientAddressPresenter @Inject constructor() : ScreenPresenter() {

    @Inject
    lateinit var editCoachClientInteractor: EditCoachClientInteractor

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    /**
     * Set only by a successful load; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var coachClient: CoachClient
    val subscriptions: CompositeSubscription = CompositeSubscription()

    interface View {
        fun getAddressForm(): CoachClientAddressForm
        fun finish()
    }

    lateinit var view: View

    fun onSaveButtonPressed() {
        val form = view.getAddressForm()
        coachClient.street = form.getStreetName()
        coachClient.streetExtra = form.getStreetExtra()
        coachClient.zipCode = form.getZipcode()
        coachClient.city = form.getCity()
        coachClient.countryCode = form.getSelectedCountryCode()
        // The screen closes only once the save succeeds, but the form values are already written
        // onto coachClient before that.
        val sub = editCoachClientInteractor.saveCoachClient(coachClient).subscribeOnSuccess({
            view.finish()
        })
        subscriptions.add(sub)
    }

    fun loadSelectedClientAddressDetails() {
        val sub = editCoachClientInteractor.loadCoachClient().subscribeOnSuccess({ client ->
            coachClient = client
            val form = view.getAddressForm()
            // Null fields are skipped, so the form keeps whatever it already shows for them.
            client.street?.let { form.setStreetName(it) }
            client.streetExtra?.let { form.setStreetExtra(it) }
            client.zipCode?.let { form.setZipcode(it) }
            client.city?.let { form.setCity(it) }
            client.countryCode?.let { form.setCountry(it) }
        })
        subscriptions.add(sub)
        analyticsInteractor.trackScreen(AnalyticsScreen.EDIT_CLIENT_ADDRESS)
    }
}
