/*
 * Drives the club switcher screen: it holds the injected services that the activity reads,
 * switches the active club when a row is tapped, and keeps the screen's Rx subscriptions in one
 * shared set. A switch loads the chosen club, and only after that succeeds does it queue a club
 * sync worker and then close the activity. The view must be assigned before anything calls it
 * through the presenter.
 */
package velrato.android.virtuagym.presentation.screen.club.switcher.presenter

import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.domain.multiclub.SwitchClub
import velrato.android.common.domain.sync.worker.SyncWorkerManager
import velrato.android.common.extensions.RxJavaExtensionsUtils
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.virtuagym.domain.sync.worker.FitnessSyncWorkerType
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.club.switcher.model.ClubSwitcherItem
import velrato.android.virtuagym.presentation.screen.club.switcher.model.ClubSwitcherRetrieveInteractor
import rx.subscriptions.CompositeSubscription
import javax.inject.Inject

class ClubSwitcherPresenter @Inject constructor() : ScreenPresenter() {

    @Inject lateinit var navigator: Navigator
    @Inject lateinit var retrieveInteractor: ClubSwitcherRetrieveInteractor
    @Inject lateinit var switchClub: SwitchClub
    @Inject lateinit var clubFeatures: ClubFeatures
    @Inject lateinit var analyticsInteractor: AnalyticsInteractor
    @Inject lateinit var syncWorkerManager: SyncWorkerManager

    lateinit var view: View

    /**
     * Taps on the row already marked current do nothing. For other rows, the subscription goes
     * into the shared set so that onPause can cancel a switch that is still loading.
     */
    fun onClubSelected(switcherItem: ClubSwitcherItem) {
        val clubId = switcherItem.clubId
        if (!switcherItem.isCurrent) {
            val subscription = RxJavaExtensionsUtils.subscribeOnSuccess(switchClub.loadClub(clubId)) {
                syncWorkerManager.enqueueSync(FitnessSyncWorkerType.CLUB_SYNC.type)
                navigator.closeActivity()
            }
            subscriptions.add(subscription)
        }
    }

    /**
     * Shared with the activity, which adds its list load here and clears the whole set in
     * onPause.
     */
    val subscriptions = CompositeSubscription()

    interface View {
        fun showItems(items: List<ClubSwitcherItem>)
        fun showFab()
        fun hideFab()
    }
}
