/*
 * Drives the unsubscribe action of a coach client's account screen. unsubscribeClient shows
 * progress and loads the selected client. It sends the server unsubscribe, deletes the local
 * record and maps the result through SwitchMapper. On success it logs an analytics event, hides
 * progress and closes the screen. On failure it hides progress and, for HTTP errors only, shows
 * either the financial or the generic unsubscribe error.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.account.presenter

import velrato.android.common.data.analytics.AnalyticsEvent
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.api.errorhandling.HttpError
import velrato.android.common.data.network.NetworkDetector
import velrato.android.coaching.domain.db.permission.MemberPermissionsRepository
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.domain.sync.SyncBus
import velrato.android.common.domain.sync.worker.SyncWorkerManager
import velrato.android.common.extensions.applySchedulers
import velrato.android.common.presentation.base.Presenter
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.virtuagym.domain.db.notification.SwitchMapper
import velrato.android.virtuagym.domain.prefs.TabTipPrefsInteractor
import velrato.android.virtuagym.presentation.screen.coach.client.account.model.CoachClientUnsubscribeInteractor
import velrato.android.virtuagym.presentation.screen.coach.client.account.model.CoachClientUnsubscribeMapper
import javax.inject.Inject
import rx.subscriptions.CompositeSubscription

class CoachClientAccountPresenter @Inject
constructor() : Presenter() {

    @Inject
    lateinit var coachClientUnsubscribeInteractor: CoachClientUnsubscribeInteractor
    @Inject
    lateinit var clubFeatures: ClubFeatures
    @Inject
    lateinit var networkDetector: NetworkDetector
    @Inject
    lateinit var resourceRetriever: ResourceRetriever
    @Inject
    lateinit var tabTipPrefsInteractor: TabTipPrefsInteractor
    @Inject
    lateinit var syncWorkerManager: SyncWorkerManager
    @Inject
    lateinit var syncBus: SyncBus
    @Inject
    lateinit var memberPermissionsRepository: MemberPermissionsRepository
    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    lateinit var view: View

    val subscriptions = CompositeSubscription()

    fun unsubscribeClient() {
        view.showProgress()

        // Mode 1 routes the client to unsubscribe and mode 2 to deleteLocally, so a failed server
        // request stops the chain before the local delete. A null selected client fails the
        // mapper's non-null cast and goes straight to the error branch.
        val unsubscribeClientSubscription = coachClientUnsubscribeInteractor
            .coachClientRepository
            .findSelected()
            .flatMap(CoachClientUnsubscribeMapper(coachClientUnsubscribeInteractor, 1))
            .flatMap(CoachClientUnsubscribeMapper(coachClientUnsubscribeInteractor, 2))
            // Maps the result to the Boolean passed to the success callback.
            .map(SwitchMapper(5))
            .applySchedulers()
            .subscribe(
                { _ ->
                    analyticsInteractor.trackAction(AnalyticsEvent.ACTION_CLIENT_UNSUBSCRIPTION)
                    view.hideProgress()
                    view.finish()
                },
                { error ->
                    view.hideProgress()
                    // Errors of any other type, such as the failed cast for a missing client, only
                    // hide the progress indicator and show no message.
                    if (error is HttpError) {
                        // The match is case-sensitive: a message containing "financial" shows the
                        // financial error, while one saying "Financial hold" shows the generic
                        // error.
                        if (error.errorMessage.contains("financial", ignoreCase = false)) {
                            view.showFinancialError()
                        } else {
                            view.showUnsubscribeError()
                        }
                    }
                }
            )

        // Kept so the owner can cancel the chain if the screen goes away before it completes.
        subscriptions.add(unsubscribeClientSubscription)
    }

    // Screen callbacks for this presenter. This class calls only the progress methods, finish and
    // the two unsubscribe error methods.
    interface View {
        fun hideProgress()
        fun showProgress()

        fun finish()

        fun hideContent()
        fun reloadData()


        fun showNetworkRequiredDialog()

        fun showUnsubscribeError()
        fun showFinancialError()
        fun showSyncError()

        fun refreshView()

        fun showMessage(messageRes: String)
    }
}
