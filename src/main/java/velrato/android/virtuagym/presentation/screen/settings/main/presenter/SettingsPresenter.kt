/*
 * Drives the settings screen's logout and sync controls through a View the screen implements.
 * Logout runs in a coroutine and then either opens the OAuth web logout endpoint or the coaching
 * access screen, and finishes the screen in both cases. A manual sync cancels any running text
 * ticker, enqueues a full sync and watches its WorkInfo. When the sync succeeds or fails, the
 * presenter recomputes the sync button state and restarts the last-sync text refresh. The
 * manualSyncRunning flag links these steps by muting the per-second text refresh while a sync
 * runs, and view must be assigned before any method is called.
 */
package velrato.android.virtuagym.presentation.screen.settings.main.presenter

import android.text.format.DateUtils
import androidx.lifecycle.LiveData
import androidx.work.WorkInfo
import androidx.work.WorkManager
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.network.NetworkDetector
import velrato.android.common.data.session.SessionHandler
import velrato.android.common.domain.prefs.VelratoPrefs
import velrato.android.common.domain.sync.CommonSyncTimestampTracker
import velrato.android.common.domain.sync.worker.SyncType
import velrato.android.common.domain.sync.worker.SyncWorkerManager
import velrato.android.common.extensions.observeOnMainThread
import velrato.android.common.extensions.observeWorkInfo
import velrato.android.common.extensions.subscribeOnNext
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.common.presentation.navigation.ExternalActionHandler
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.virtuagym.domain.sync.worker.FitnessSyncWorkerType
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.launch
import rx.Observable
import rx.Subscription
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

class SettingsPresenter @Inject constructor() : ScreenPresenter() {

    /**
     * Not injected; it must be set before any call, or the lateinit access throws.
     */
    lateinit var view: View
    /**
     * True from the RUNNING callback until success or failure; while it is true, the per-second
     * ticker skips its text refresh.
     */
    var manualSyncRunning = false

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var networkDetector: NetworkDetector

    @Inject
    lateinit var sessionHandler: SessionHandler

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    @Inject
    lateinit var syncWorkerManager: SyncWorkerManager

    @Inject
    lateinit var externalActionhandler: ExternalActionHandler

    val subscriptions = CompositeSubscription()
    /**
     * Holds the one-minute text ticker started by scheduleSyncTextUpdate; onSyncSettingsClicked
     * cancels it before enqueuing a sync.
     */
    private var syncSubscription: Subscription? = null

    @Inject
    lateinit var resourceRetriever: ResourceRetriever

    interface View {
        fun showLogoutProgress()
        fun hideLogoutProgress()
        fun showLogoutConfirmation()
        fun showLogoutSyncPendingInfo()
        fun showSyncInProgress()
        fun disableSync()
        fun showSyncAvailable()
        fun showLastSyncTime(lastSyncTimeText: CharSequence)
        fun showError(errorText: String)
        fun finish()
    }

    fun logout() {
        view.showLogoutProgress()

        coroutineScope.launch {
            // The auth type is read before sessionHandler.logout so the branch below follows the
            // login type that was active when logout started.
            val isVgLogin = VelratoAppBase.prefs.authType == VelratoPrefs.AUTH_TYPE_VG_OAUTH

            sessionHandler.logout()

            view.hideLogoutProgress()
            // OAuth logins also open the web logout endpoint, while other logins return to the
            // coaching access screen.
            if (isVgLogin) {
                val vgOauthLogoutEndpoint = resourceRetriever.getString(R.string.vg_oauth_logout_endpoint_live)
                externalActionhandler.openWebUrl(vgOauthLogoutEndpoint)
            } else {
                navigator.openCoachingAccess(null, false)
            }
            view.finish()
        }
    }

    fun onSyncSettingsClicked() {
        view.showSyncInProgress()

        // Stops the old ticker so it does not rewrite the sync text while the new sync runs.
        if (syncSubscription != null && !syncSubscription!!.isUnsubscribed) {
            syncSubscription!!.unsubscribe()
        }

        view.disableSync()
        // The success and failure callbacks are identical: they clear the flag, recompute the
        // button state and restart the text refresh.
        observeWorkInfo(
            syncWorkerManager.enqueueSync(FitnessSyncWorkerType.FULL_SYNC.type),
                onSuccess = {
                    manualSyncRunning = false
                    setSyncVisibility()
                    scheduleSyncTextUpdate()
                },
                onFailure = {
                    manualSyncRunning = false
                    setSyncVisibility()
                    scheduleSyncTextUpdate()
                },
                onOtherState = {
                    if (it.state == WorkInfo.State.RUNNING) {
                        // Only RUNNING sets the flag and logs the analytics event, so enqueued or
                        // blocked work leaves the ticker active.
                        manualSyncRunning = true
                        analyticsInteractor.trackSyncStarted("manual_settings")
                    }
                }
            )
    }

    /**
     * Shows the last sync time as 'time ago'. When the last sync was less than a minute ago,
     * the text is refreshed every second for one minute.
     */
    fun scheduleSyncTextUpdate() {
        val syncTs = CommonSyncTimestampTracker.getInstance(CommonSyncTimestampTracker.Options.SYNC).latest
        // The result is in milliseconds: a sync 30 s ago gives 30000, which is under
        // MINUTE_IN_MILLIS (60000), so the ticker starts.
        val syncSecondsAgo = System.currentTimeMillis() - syncTs

        setLastTimeSyncText()

        // Rolling updates for one minute
        if (syncSecondsAgo < DateUtils.MINUTE_IN_MILLIS) {
            // With an interval of 1 and take(60), the ticker fires 60 times, once a second
            // starting one second from now, so the relative text keeps updating past the
            // one-minute mark.
            val totalSeconds = 60
            val time = 1
            syncSubscription = Observable.interval(time.toLong(), time.toLong(), TimeUnit.SECONDS, Schedulers.io())
                .take(totalSeconds)
                .observeOnMainThread()
                .subscribeOnNext { if (!manualSyncRunning) setLastTimeSyncText() }
        }
    }

    fun setSyncVisibility() {
        val type = SyncType.DEFAULT
        // When a DEFAULT sync is pending, the presenter observes it so the screen leaves its
        // in-progress state only when that work ends.
        if (syncWorkerManager.isSyncPending(type)) {
            // A sync is already pending: show its progress and refresh once it has finished
            view.disableSync()
            // Disabled, then shown in progress, before observing the pending
            // work.
            view.showSyncInProgress()

            // The work is looked up by the unique work name of the DEFAULT sync type.
            val workManager = WorkManager.getInstance(syncWorkerManager.context)
            val workInfos: LiveData<List<WorkInfo>> = workManager.getWorkInfosForUniqueWorkLiveData(type.type)
            // On completion the method calls itself again, which re-checks for pending work and
            // observes any later sync as well.
            observeWorkInfo(workInfos,
                onSuccess = {
                    manualSyncRunning = false
                    setSyncVisibility()
                    scheduleSyncTextUpdate()
                },
                onFailure = {
                    manualSyncRunning = false
                    setSyncVisibility()
                    scheduleSyncTextUpdate()
                }
            )
        } else {
            // With no pending sync, the button is offered only while the network is connected.
            if (networkDetector.isConnected) {
                view.showSyncAvailable()
            } else {
                view.disableSync()
            }
        }
    }

    fun setLastTimeSyncText() {
        val apiError = VelratoAppBase.prefs.getString("latest_api_error", "")
        // A stored API error replaces the time text, unless the account has a test-account club
        // id.
        if (apiError.isNotEmpty() && !VelratoAppBase.prefs.hasTestAccountClubId()) {
            view.showError(apiError)
        } else {
            val lastSyncTimeText: CharSequence
            val lastSyncTs = CommonSyncTimestampTracker.getInstance(CommonSyncTimestampTracker.Options.SYNC).latest
            // A timestamp of 0 or less means no sync has been recorded, so "-" is shown.
            lastSyncTimeText = if (lastSyncTs > 0) {
                // A minimum resolution of 0 and abbreviated flags give short text such as "5 min.
                // ago".
                DateUtils.getRelativeTimeSpanString(lastSyncTs, System.currentTimeMillis(), 0, DateUtils.FORMAT_ABBREV_ALL)
            } else {
                "-"
            }
            view.showLastSyncTime(lastSyncTimeText)
        }
    }
}
