/*
 * Loads one club's detail item and pushes it into the screen through the View interface, section
 * by section. The item comes from the view when it already holds one, otherwise from the
 * repository's active club. The result is kept in clubDetailItem so that later actions, such as
 * switching to this club, can read its id. Subscriptions are collected in one
 * CompositeSubscription that those actions share, and the view must be assigned before loadItems
 * or showError is called.
 */
package velrato.android.virtuagym.presentation.screen.club.detail.presenter

import velrato.android.activity_core.domain.db.activity.RxFunctionDispatcher
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.analytics.AnalyticsParameterBuilder
import velrato.android.common.data.analytics.AnalyticsParameterEvent
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.data.network.NetworkDetector
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.api.club.requester.ClubRequester
import velrato.android.common.domain.db.club.ClubRepository
import velrato.android.common.domain.multiclub.SwitchClub
import velrato.android.common.domain.sync.worker.SyncWorkerManager
import velrato.android.common.extensions.applySchedulers
import velrato.android.common.extensions.subscribeOnSuccess
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.logging.Logger
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.club.detail.model.ClubDetailItem
import velrato.android.virtuagym.presentation.screen.club.detail.model.ClubDetailItemMapper
import velrato.android.virtuagym.presentation.screen.club.detail.view.contact.ClubContactItem
import velrato.android.virtuagym.presentation.screen.club.detail.view.location.ClubLocationItem
import velrato.android.virtuagym.presentation.screen.club.detail.view.openinghours.ClubOpeninghoursItem
import velrato.android.virtuagym.presentation.screen.club.detail.view.services.ClubServicesItem

import javax.inject.Inject

import rx.Single
import rx.subscriptions.CompositeSubscription

class ClubDetailPresenter @Inject constructor() : ScreenPresenter() {

    @Inject
    lateinit var networkDetector: NetworkDetector

    @Inject
    lateinit var getClubDetailItemMapper: ClubDetailItemMapper

    @Inject
    lateinit var getSyncWorkerManager: SyncWorkerManager

    @Inject
    lateinit var switchClub: SwitchClub

    @Inject
    lateinit var getClubRequester: ClubRequester

    @Inject
    lateinit var clubRepository: ClubRepository

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    @Inject
    lateinit var getNavigator: Navigator

    lateinit var view: View

    /**
     * ClubDetailSwitchToClubAction also adds its switch request here.
     */
    val subscriptions: CompositeSubscription = CompositeSubscription()
    /**
     * Stays null until a load succeeds with a non-null item; ClubDetailSwitchToClubAction does
     * nothing while it is null.
     */
    var clubDetailItem: ClubDetailItem? = null


    /**
     * Also hides the loading state, so a failed request does not leave the screen loading.
     */
    fun showError(message: String) {
        Logger.recordMessage(message)

        view.hideLoading()
        view.showErrorMessage(message)
    }

    fun loadItems() {
        val clubItem = view.getClubItem()
        // A club passed in by the view is used as is, with no repository lookup. Otherwise the
        // active club is read from the repository and its mapped result is cast to a nullable
        // item.
        val itemSingle: Single<ClubDetailItem?> = when {
            clubItem != null -> {
                Single.just(clubItem)
            }
            else -> {
                clubRepository
                    .findActiveClub()
                    .map { RxFunctionDispatcher(this, 28).call(it) as ClubDetailItem? }
            }
        }

        // Only success is handled here; a null item renders nothing and leaves clubDetailItem
        // unchanged.
        subscriptions.add(
            itemSingle
                .applySchedulers()
                .subscribeOnSuccess {
                    if (it != null) {
                        clubDetailItem = it
                        val clubContactDetailItem = it.contact
                        view.showContactDetails(clubContactDetailItem)
                        view.showContactHeader(clubContactDetailItem)

                        // The promo shows only when the item allows it, the user has no coaching
                        // features and the account is not the Apple test account. For example, an
                        // item with the flag set but a user with coaching features hides it.
                        val hasPromo = it.isPromoVisible && !userDetails.hasCoachingFeatures() && !userDetails.isAppleTestAccount()

                        view.setPromoVisible(hasPromo)

                        val openingHoursItem = it.openingHours
                        // Each optional block follows the same rule: a non-null block shows its
                        // container and then its content, and a null block hides the section.
                        if (openingHoursItem != null) {
                            view.showOpeningHoursContainer()
                            view.showOpeningHours(openingHoursItem)
                        } else {
                            view.hideOpeningHours()
                        }

                        val locationItem = it.location
                        if (locationItem != null) {
                            view.showLocationContainer()
                            view.showLocation(locationItem)
                        } else {
                            view.hideLocation()
                        }

                        val servicesItem = it.services
                        if (servicesItem != null) {
                            view.showServicesContainer()
                            view.showServices(servicesItem)
                        } else {
                            view.hideServices()
                        }

                        // Membership is checked against the user's details; it is not stored on
                        // the item.
                        if (userDetails.isMemberOfClub(it.clubId)) {
                            view.showAlreadyMemberState()
                        } else {
                            view.showNotMemberState()
                        }

                        if (clubDetailItem != null) {
                            // A screen opened from the club finder logs the club's name and id as
                            // parameters; any other entry logs only the plain club detail screen.
                            if (view.isFromClubFinder()) {
                                analyticsInteractor.trackScreenWithParameters(AnalyticsScreen.CLUB_FINDER_CLUB_DETAIL, AnalyticsParameterBuilder()
                                    .putParameter(AnalyticsParameterEvent.CONTENT_NAME, clubDetailItem!!.contact.name)
                                    .putParameter(AnalyticsParameterEvent.CONTENT_ID, clubDetailItem!!.clubId.toString()))
                            } else {
                                analyticsInteractor.trackScreen(AnalyticsScreen.CLUB_DETAIL)
                            }
                        }
                    }
                }
        )
    }

    /**
     * getClubItem and isFromClubFinder are the inputs the presenter reads back from the screen;
     * the other methods drive what the screen shows.
     */
    interface View {
        fun showContactDetails(contactItem: ClubContactItem)
        fun showLocation(locationItem: ClubLocationItem)
        fun showServices(servicesItem: ClubServicesItem)
        fun showOpeningHours(openingHoursItem: ClubOpeninghoursItem)
        fun getClubItem(): ClubDetailItem?
        fun setPromoVisible(show: Boolean)
        fun showAlreadyMemberState()
        fun showNotMemberState()
        fun isFromClubFinder(): Boolean
        fun showErrorMessage(message: String)
        fun showContactHeader(contactHeader: ClubContactItem)
        fun showLoading()
        fun hideLoading()
        fun hideOpeningHours()
        fun showOpeningHoursContainer()
        fun showServicesContainer()
        fun hideServices()
        fun showLocationContainer()
        fun hideLocation()
    }
}
