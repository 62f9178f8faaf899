package velrato.android.virtuagym.presentation.screen.coach.client.add.presenter

import velrato.android.coaching.domain.db.client.CoachClientDataMapper
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.data.contact.ContactRetriever
import velrato.android.common.data.network.NetworkDetector
import velrato.android.common.domain.conversion.DateFormatter
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.virtuagym.presentation.screen.coach.client.add.model.AddCoachClientRemoteInteractor
import velrato.android.virtuagym.presentation.screen.coach.client.add.presenter.advancedinfo.ClientAddressPresenter
import velrato.android.virtuagym.presentation.screen.coach.client.add.presenter.advancedinfo.ClientBankInfoPresenter
import velrato.android.virtuagym.presentation.screen.coach.client.edit.view.ClientBasicInfoView

import javax.inject.Inject

import rx.subscriptions.CompositeSubscription

/**
 * Holds the screens's state across the basic-info and advanced-info tabs; subscriptions collects
 * Rx work so it can be cancelled together.
 */
class AddClientPresenter @Inject constructor() : ScreenPresenter() {

    @Inject lateinit var analyticsInteractor: AnalyticsInteractor
    @Inject lateinit var networkDetector: NetworkDetector
    @Inject lateinit var remoteInteractor: AddCoachClientRemoteInteractor
    @Inject lateinit var coachClientDataMapper: CoachClientDataMapper
    @Inject lateinit var dateFormatter: DateFormatter
    lateinit var view: View

    val subscriptions = CompositeSubscription()

    fun trackScreen() {
        // Tab index 0 is the basic-info tab; every other index is reported as advanced info, so
        // adding a third tab would also be tracked as advanced info.
        val screen = if (view.getSelectedTabIndex() == 0) {
            AnalyticsScreen.COACH_ADD_CLIENT_BASIC_INFO
        } else {
            AnalyticsScreen.COACH_ADD_CLIENT_ADVANCED_INFO
        }
        analyticsInteractor.trackScreen(screen)
    }

    interface View {
        fun getSelectedTabIndex(): Int
        fun setSelectedTab(tab: Int)
        fun getBasicInfoView(): ClientBasicInfoView
        fun getAddressView(): ClientAddressPresenter.View
        fun getBankInfoView(): ClientBankInfoPresenter.View
        /**
         * Nullable: there may be no picked contact to prefill the form from.
         */
        fun getContactDetails(): ContactRetriever.ContactDetails?
        fun finish()
        fun showLoading()
        fun showError()
        fun showSavedMessage()
        fun hideKeyboard()
    }
}
