/*
 * Loads the clubs a coach can switch to, keeps those matching the coach's club IDs and passes them
 * to its View, tracking the screen on each load. It also holds the switching flag and the
 * subscription set that the activity's click handler and ClubSwitchCallback use during a switch.
 */
package velrato.android.virtuagym.presentation.screen.coach.clubswitcher.presenter

import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.data.network.NetworkDetector
import velrato.android.common.domain.UserDetails
import velrato.android.common.extensions.subscribeOnSuccess
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.ui.activity.domain.model.activity.ClubSwitcherItemFilter
import velrato.android.virtuagym.domain.coach.SwitchClubCoach
import velrato.android.virtuagym.presentation.screen.club.switcher.model.ClubSwitcherItem
import velrato.android.virtuagym.presentation.screen.club.switcher.model.ClubSwitcherRetrieveInteractor

import javax.inject.Inject

import rx.subscriptions.CompositeSubscription

class CoachClubSwitcherPresenter @Inject constructor() : ScreenPresenter() {

    @Inject
    lateinit var networkDetector: NetworkDetector
    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor
    @Inject
    lateinit var retrieveInteractor: ClubSwitcherRetrieveInteractor

    @Inject
    lateinit var userDetails: UserDetails
    @Inject
    lateinit var switchClubCoach: SwitchClubCoach

    /**
     * Must be assigned before loadItems emits, because reading an unset lateinit throws.
     */
    lateinit var view: View

    /**
     * Set true by the activity when a switch starts and reset only by the failure callback, so
     * taps are ignored while a switch runs and after a success.
     */
    var switching: Boolean = false
    val subscriptions = CompositeSubscription()

    fun loadItems() {
        val clubFilter = userDetails.getCoachClubIds()

        val subscription = retrieveInteractor.getClubItems()
            .map(ClubSwitcherItemFilter(clubFilter, 2))
            .subscribeOnSuccess {
                view.showItems(it as List<ClubSwitcherItem>)
            }

        // Held so that the activity's onPause can cancel the load.
        subscriptions.add(subscription)

        analyticsInteractor.trackScreen(AnalyticsScreen.COACH_CLUB_SWITCHER)
    }

    interface View {

        fun showItems(clubs: List<ClubSwitcherItem>)
        fun closeWithSuccess()
        fun showNetworkError()
        fun showSwitchingDialog()
        fun showSwitchError()
        fun hideLoading()
    }
}
