/*
 * Decides when the coach performance screen shows its tab tip and ties the screen to sync events.
 * The fragment sets view first and then calls subscribeToSyncBus and showTabTipIfNeeded. Each sync
 * finished event stops the spinner, refreshes the cards and checks the tip again. The fragment
 * clears the one shared CompositeSubscription on pause and before it subscribes again.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.performance.presenter

import com.google.android.gms.internal.mlkit_vision_common.SharedHelpers

import coaching.performance.rx.CoachClientPerformanceAction
import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.domain.sync.SyncBus
import velrato.android.common.domain.sync.worker.SyncWorkerManager
import velrato.android.common.presentation.base.Presenter
import velrato.android.virtuagym.domain.prefs.TabTipPrefsInteractor
import velrato.android.virtuagym.presentation.screen.coach.client.detail.presenter.CoachClientSyncFinishedAction

import javax.inject.Inject

import rx.subscriptions.CompositeSubscription

class CoachClientPerformancePresenter @Inject constructor() : Presenter() {

    @Inject internal lateinit var syncWorkerManager: SyncWorkerManager
    @Inject internal lateinit var syncBus: SyncBus
    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var clubFeatures: ClubFeatures
    @Inject lateinit var tabTipPrefsInteractor: TabTipPrefsInteractor

    /**
     * This must be assigned before any method here uses it, or reading the lateinit property
     * throws. The fragment sets it in onViewCreated.
     */
    lateinit var view: View

    /**
     * Calling clear unsubscribes what the composite holds but leaves it usable for the next
     * subscribeToSyncBus call.
     */
    val subscriptions = CompositeSubscription()

    fun showTabTipIfNeeded() {
        // fails when the interactor was not injected
        tabTipPrefsInteractor
        // The flag defaults to true, so the tip keeps appearing until the fragment's dismiss
        // listener stores false under this same key.
        val isTabTipEnabled = SharedHelpers.getBoolean(VelratoAppBase.prefs, "coach.tab_tip_coach_performance_enabled", true)
        if (userDetails.hasSelectedCoachClient() && isTabTipEnabled) {
            view.showTabTip()
        }
    }

    fun subscribeToSyncBus() {
        // Each call adds three more subscriptions, so callers clear the composite between calls.
        subscriptions.add(SyncBus.subscribeNoConnectionError(CoachClientPerformanceAction(this, 0)))
        subscriptions.add(SyncBus.subscribeHttpError(CoachClientPerformanceAction(this, 1)))
        subscriptions.add(SyncBus.subscribeSyncFinished(object : CoachClientSyncFinishedAction() {
            override fun onSyncFinished() {
                view.hideRefreshing()
                view.refreshCards()
                showTabTipIfNeeded()
            }
        }))
    }

    interface View {
        fun showTabTip()
        fun refreshCards()
        fun hideRefreshing()
        fun hideHistoryCard()
        fun hideActivateCard()
        fun hideProgressCards()
    }
}
