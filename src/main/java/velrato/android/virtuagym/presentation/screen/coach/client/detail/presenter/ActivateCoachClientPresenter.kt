/*
 * Presenter that drives client activation. loadActivationStatus caches the selected client and
 * subscribes to card clicks, HTTP errors and sync completion. sendInvitation and activateClient
 * each check the cached client and the network, show a preparing dialog and send a club member
 * request. Results go to ActivateCoachClientCallback, with different numeric codes for success and
 * failure. All subscriptions live in subscriptionHandler until unsubscribe clears them.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.detail.presenter

import velrato.android.coaching.domain.db.client.CoachClientRepository
import velrato.android.coaching.domain.model.client.CoachClient
import velrato.android.common.data.RxBus
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.network.NetworkDetector
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.api.clubmember.request.ClubMemberInviteCodeApiRequestGet
import velrato.android.common.domain.api.clubmember.request.ClubMemberSendInviteEmailApiRequestPost
import velrato.android.common.domain.sync.SyncBus
import velrato.android.common.domain.sync.worker.SyncWorkerManager
import velrato.android.common.extensions.applySchedulers
import velrato.android.common.extensions.subscribeOnSuccess
import velrato.android.common.presentation.base.Presenter
import velrato.android.virtuagym.domain.db.notification.SwitchMapper
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.widget.card.coach.activateclient.ActivateClientBus
import velrato.android.virtuagym.presentation.widget.card.coach.activateclient.CoachClientActivationInteractor
import javax.inject.Inject
import rx.subscriptions.CompositeSubscription

/**
 * Activation of the selected client's account by the coach: either an invite email is sent to the
 * client, or the coach opens the sign-up page with the client's invite code.
 */
class ActivateCoachClientPresenter @Inject constructor() : Presenter() {

    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var coachClientRepository: CoachClientRepository
    @Inject lateinit var activationInteractor: CoachClientActivationInteractor
    @Inject lateinit var navigator: Navigator
    @Inject lateinit var syncBus: SyncBus
    @Inject lateinit var networkDetector: NetworkDetector
    @Inject lateinit var activateClientBus: ActivateClientBus
    @Inject lateinit var syncWorkerManager: SyncWorkerManager
    @Inject lateinit var analyticsInteractor: AnalyticsInteractor

    /**
     * lateinit: the hosting screen must set it before sendInvitation, activateClient or
     * hideSyncLoader, which all call into it.
     */
    lateinit var view: View

    /**
     * Null until findSelected emits; both actions return silently while it is null, so
     * loadActivationStatus must run first.
     */
    var coachClient: CoachClient? = null

    /**
     * unsubscribe() clears this rather than unsubscribing it, so loadActivationStatus can add to
     * it again afterwards.
     */
    val subscriptionHandler = CompositeSubscription()

    /**
     * Keeps the selected client at hand (read again when its sync finishes) and listens for
     * activate clicks of the card and for the outcome of syncs, until [unsubscribe].
     */
    fun loadActivationStatus() {
        // Kept as a lambda so the sync-finished action can rerun the same read; each run adds
        // another subscription to the handler.
        val loadClient = { subscriptionHandler.add(coachClientRepository.findSelected().applySchedulers().subscribeOnSuccess { coachClient = it }) }
        loadClient()
        subscriptionHandler.add(RxBus.subscribeSafely(ActivateClientBus.activateClicks, ActivateCoachClientCallback(this, 6)))
        subscriptionHandler.add(SyncBus.subscribeHttpError(ActivateCoachClientCallback(this, 2)))
        // A client just added is stored by the selected client's sync: read again when it finishes.
        subscriptionHandler.add(SyncBus.subscribeSyncFinished(object : CoachClientSyncFinishedAction() {
            override fun onSyncFinished() { loadClient() }
        }))
    }

    fun sendInvitation() {
        // Checks run in order (client present, network, email), and the dialog appears only once
        // all of them pass.
        val client = coachClient ?: return
        if (!networkDetector.isConnected()) {
            view.showNoNetworkError()
            return
        }
        // isNullOrEmpty treats a null address and an empty one alike as missing.
        if (client.email.isNullOrEmpty()) {
            view.showNoMemberEmailError()
            return
        }
        view.showPreparingActivationDialog()
        // A missing memberId is sent as 0L.
        val request = ClubMemberSendInviteEmailApiRequestPost(client.clubId, client.memberId ?: 0L)
        // Success goes to callback code 0 and failure to code 1; the failure lambda builds a fresh
        // callback for each error.
        subscriptionHandler.add(activationInteractor.clubMemberRequester.sendRequest(request).applySchedulers()
            .subscribe(ActivateCoachClientCallback(this, 0)) { ActivateCoachClientCallback(this, 1).call(it) })
    }

    /**
     * Fetches the client's invite code; the callback then opens the sign-up page with it.
     */
    fun activateClient() {
        val client = coachClient ?: return
        if (!networkDetector.isConnected()) {
            view.showNoNetworkError()
            return
        }
        view.showPreparingActivationDialog()
        // Unlike sendInvitation, no email check is made, since the invite code is fetched rather
        // than mailed.
        val request = ClubMemberInviteCodeApiRequestGet(client.clubId, client.memberId ?: 0L)
        // The response passes through SwitchMapper(12) before scheduling; success reaches callback
        // code 3 and failure code 4.
        subscriptionHandler.add(activationInteractor.clubMemberRequester.sendRequest(request).map(SwitchMapper(12)).applySchedulers()
            .subscribe(ActivateCoachClientCallback(this, 3)) { ActivateCoachClientCallback(this, 4).call(it) })
    }

    fun hideSyncLoader() {
        // Dismisses the loading dialog, which the View contract keeps separate from the preparing
        // dialog.
        view.dismissLoadingDialog()
    }

    fun unsubscribe() {
        subscriptionHandler.clear()
    }

    interface View {
        fun showNoNetworkError()
        fun showNoMemberEmailError()
        fun showPreparingActivationDialog()
        fun dismissPreparingActivationDialog()
        fun dismissLoadingDialog()
        fun showInviteSentMessage(email: String)
        fun showActivationWarning()
        fun showConnectionError(connectionError: Throwable)
        fun showGenericError()
        fun showLoadError()
    }
}
