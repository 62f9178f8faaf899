/*
 * Drives the add-client screen: it prefills fields from a picked contact, builds a CoachClient
 * from the basic-info, address and bank-info subviews, and starts the remote create-and-assign
 * flow. Every method reads the lateinit view, so it must be assigned before any call. Saving
 * checks connectivity first, then hands the built client to AddClientFunction and AddClientAction
 * and keeps the resulting subscription in subscriptions. Back navigation steps one tab at a time
 * and closes the screen from the first tab.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.add.presenter

import app.coach.addclient.AddClientAction
import app.coach.addclient.AddClientFunction
import velrato.android.coaching.domain.db.client.CoachClientDataMapper
import velrato.android.coaching.domain.model.client.CoachClient
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.data.contact.ContactRetriever
import velrato.android.common.data.network.NetworkDetector
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.conversion.DateFormatter
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.virtuagym.presentation.screen.coach.client.add.model.AddCoachClientRemoteInteractor
import velrato.android.virtuagym.presentation.screen.coach.client.add.presenter.advancedinfo.ClientAddressPresenter
import velrato.android.virtuagym.presentation.screen.coach.client.add.presenter.advancedinfo.ClientBankInfoPresenter
import velrato.android.virtuagym.presentation.screen.coach.client.edit.view.ClientBasicInfoView

import javax.inject.Inject

import rx.Single
import rx.subscriptions.CompositeSubscription

class AddClientPresenter @Inject constructor() : ScreenPresenter() {

    @Inject lateinit var analyticsInteractor: AnalyticsInteractor
    @Inject lateinit var networkDetector: NetworkDetector
    @Inject lateinit var addCoachClientRemoteInteractor: AddCoachClientRemoteInteractor
    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var coachClientDataMapper: CoachClientDataMapper
    @Inject lateinit var dateFormatter: DateFormatter
    lateinit var view: View

    /**
     * Collects the save subscriptions; unsubscribing it cancels every save that is still running.
     */
    val subscriptions = CompositeSubscription()

    fun trackScreen() {
        // Tab 0 is tracked as basic info; any other index, not just 1, is tracked as advanced
        // info.
        val screen = if (view.getSelectedTabIndex() == 0) {
            AnalyticsScreen.COACH_ADD_CLIENT_BASIC_INFO
        } else {
            AnalyticsScreen.COACH_ADD_CLIENT_ADVANCED_INFO
        }
        analyticsInteractor.trackScreen(screen)
    }

    /**
     * Prefills the basic-info and address steps from the picked contact, if there is one.
     */
    fun onViewReady() {
        // Without a picked contact, nothing is prefilled and the fields keep their current values.
        val contact = view.getContactDetails() ?: return
        val basicInfo = view.getBasicInfoView()
        basicInfo.setFirstName(contact.firstName)
        basicInfo.setLastName(contact.lastName)
        // Optional contact fields are set only when present, so null values never overwrite what
        // the view already shows.
        contact.email?.let { basicInfo.setEmail(it) }
        contact.phoneMobile?.let { basicInfo.setPostalCode(it) }
        contact.birthday?.let { basicInfo.setBirthDate(it) }
        val address = view.getAddressView()
        contact.streetName?.let { address.setStreetName(it) }
        contact.zipCode?.let { address.setZipcode(it) }
        contact.city?.let { address.setCity(it) }
    }

    /**
     * Creates the member remotely, assigns the logged in coach to it and stores it locally; without
     * a network connection only the error is shown.
     */
    fun saveClient() {
        // When offline, the error is shown and no client is built or sent.
        if (!networkDetector.isConnected()) {
            view.showError()
            return
        }
        view.hideKeyboard()
        val coachClient = buildCoachClient()
        // Success goes to an AddClientAction created with 0, and errors go to a new
        // AddClientAction created with 1.
        subscriptions.add((AddClientFunction(this, coachClient, 1).call(null) as Single<*>)
                .map(AddClientFunction(this, coachClient, 0))
                .subscribe(AddClientAction(this, 0), { AddClientAction(this, 1).call(it) }))
    }

    fun goToPreviousTabOrClose() {
        val index = view.getSelectedTabIndex()
        // From tab 2 this moves to tab 1; from tab 0, or from a negative index, it finishes the
        // screen.
        if (index > 0) {
            view.setSelectedTab(index - 1)
        } else {
            view.finish()
        }
    }

    /**
     * Gathers the current subview values into a new CoachClient with no remote IDs. The member ID
     * is filled in later by AddCoachClientRemoteInteractor, once the server has created the
     * member.
     */
    private fun buildCoachClient(): CoachClient {
        val basicInfo = view.getBasicInfoView()
        val address = view.getAddressView()
        val bankInfo = view.getBankInfoView()
        // A missing birth date stays null; otherwise its millis are formatted with the hyphenated
        // date format before being stored.
        val birthday = basicInfo.getBirthDate()?.let {
            DateFormatter.formatDate(DateFormatter.DateFormat._01_01_1970_HYPHENATED, Timestamp.Factory.fromMillis(it.time), false)
        }
        return CoachClient(null, null, null, userDetails.currentClubId, 0f, 0f, null,
                basicInfo.getCity(), basicInfo.getEmail(), basicInfo.getPhone(), null, basicInfo.getStreet(), birthday,
                basicInfo.locale.language, address.getStreetName(), address.getStreetExtra(), address.getZipcode(),
                address.getCity(), address.getSelectedCountryCode(), basicInfo.getGender(),
                bankInfo.accountNumber, bankInfo.accountHolder, bankInfo.holderPlace, bankInfo.bicCode,
                false, null, null, null, false, false, Timestamp.Factory.now(), null)
    }

    /**
     * getContactDetails returns null when no contact was picked, which makes onViewReady skip all
     * prefilling.
     */
    interface View {
        fun getSelectedTabIndex(): Int
        fun setSelectedTab(tab: Int)
        fun getBasicInfoView(): ClientBasicInfoView
        fun getAddressView(): ClientAddressPresenter.View
        fun getBankInfoView(): ClientBankInfoPresenter.View
        fun getContactDetails(): ContactRetriever.ContactDetails?
        fun finish()
        fun showLoading()
        fun showError()
        fun showSavedMessage()
        fun hideKeyboard()
    }
}
