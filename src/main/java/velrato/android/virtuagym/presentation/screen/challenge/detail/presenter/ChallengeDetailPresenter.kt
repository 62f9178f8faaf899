/*
 * Runs a challenge's detail screen: it loads the challenge, pushes it into a View, and handles
 * joining and leaving, an end-of-challenge countdown, a leaderboard preload and syncing of local
 * changes. getChallengeDetails starts a loader in the screen's scope. loadChallengeDetails fetches
 * the challenge by id, active user and club, then hands it to onChallengeDetailsLoaded. That
 * method stores it in `challenge` and branches on whether a challenge was already loaded. The
 * shared state is `challenge`, `trackingType` and the countdown subscription. `view` must be
 * assigned before any method runs, and `challenge` must be loaded before updateChallengeViews,
 * joinChallenge or the leave callback use it.
 */
package velrato.android.virtuagym.presentation.screen.challenge.detail.presenter

import android.content.Intent
import velrato.android.activity_core.domain.db.activity.ActivityRepository
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.analytics.AnalyticsParameterBuilder
import velrato.android.common.data.analytics.AnalyticsParameterEvent
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.data.api.errorhandling.HttpError
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.conversion.DurationFormatter
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.domain.sync.worker.SyncWorkerManager
import velrato.android.common.extensions.observeOnMainThread
import velrato.android.common.extensions.observeWorkInfo
import velrato.android.common.extensions.subscribeOnNext
import velrato.android.common.presentation.base.Presenter
import velrato.android.features.progress.domain.model.bodymetricdefinition.BodyMetricDefinitionRepository
import velrato.android.features.progress.domain.sync.bodymetric.BodyMetricSyncInteractor
import velrato.android.ui.activity.presentation.screen.activity.browser.ActivityBrowserResultSimpleHelper
import velrato.android.virtuagym.domain.model.challenge.Challenge
import velrato.android.virtuagym.domain.model.challengeranking.ChallengeLeaderboardRankOption
import velrato.android.virtuagym.domain.sync.worker.FitnessSyncWorkerType
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.challenge.detail.model.ChallengeDetailInteractor
import velrato.android.virtuagym.presentation.screen.challenge.detail.tabs.leaderboard.model.ChallengeLeaderboardInteractor
import velrato.android.virtuagym.presentation.screen.challenge.detail.tabs.leaderboard.model.ChallengeLeaderboardUserItem
import androidx.work.WorkInfo
import kotlinx.coroutines.launch
import rx.Observable
import rx.Subscription
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.math.ceil

class ChallengeDetailPresenter @Inject constructor() : Presenter() {

    /**
     * The screen this presenter drives; every UI change, whether it comes from a coroutine or from
     * the countdown ticker, goes through these calls.
     */
    interface View {
        val challenge: Challenge?
        val challengeId: Long
        /**
         * True hides the join button, even for a challenge that is not joined.
         */
        val isHistoryChallenge: Boolean

        fun setJoinEnabled(enabled: Boolean)
        fun updateJoinState(hideLoader: Boolean, isParticipating: Boolean)
        fun showProgressLabel(progressLabel: String)
        fun showLeaveConfirmation(messageResId: Int)
        fun showJoinButton()
        fun hideJoinButton()
        fun showLoginPrompt()
        fun updateActionButtons()
        fun setChallengeProgress(progress: Int)
        fun showPercentage(percentage: String)
        fun showDaysRemaining(daysRemaining: Int)
        fun showChallengeEnded()
        fun showDescription(description: String)
        fun showDetailsContent()

        fun showDisabledState()
        fun showTimeRemaining(timeRemaining: String)
        fun showError(error: String)

        fun showChallenge(challenge: Challenge)
        fun showNoNetwork()
        fun selectTab(position: Int)
        fun showTrackingType(type: TrackingType)
        fun isCountdownShown(): Boolean
        fun showChallengeName(name: String)
        fun showFeatureBadge()

        fun showLeaderboard(users: List<ChallengeLeaderboardUserItem>)

        fun closeAfterLeave()
        fun showLoader()
        fun hideLoader()
        fun hideSyncIndicator()

        fun invalidateOptionsMenu()
    }

    /**
     * Chooses which local changes are checked before a challenge sync is enqueued; ACTIVITY and
     * ACTIVITY_STEPS take the same path.
     */
    enum class TrackingType {
        ACTIVITY,
        ACTIVITY_STEPS,
        BODYMETRIC,
    }

    @Inject lateinit var durationFormatter: DurationFormatter
    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var navigator: Navigator
    @Inject lateinit var activityBrowserResultSimpleHelper: ActivityBrowserResultSimpleHelper
    @Inject lateinit var bodyMetricDefinitionRepository: BodyMetricDefinitionRepository
    @Inject lateinit var bodyMetricSyncInteractor: BodyMetricSyncInteractor
    @Inject lateinit var activityRepository: ActivityRepository
    @Inject lateinit var syncWorkerManager: SyncWorkerManager
    @Inject lateinit var clubFeatures: ClubFeatures

    /**
     * A lateinit property, so it must be set before any presenter method runs; reading it earlier
     * throws.
     */
    lateinit var view: View
    private val subscriptions = CompositeSubscription()

    @Inject lateinit var challengeDetailInteractor: ChallengeDetailInteractor
    @Inject lateinit var leaderboardInteractor: ChallengeLeaderboardInteractor
    @Inject lateinit var analyticsInteractor: AnalyticsInteractor

    /**
     * The challenge that is currently shown.
     */
    lateinit var challenge: Challenge

    /**
     * Stays null until setTrackingType finds a type on the first load; while it is null,
     * syncLocalChangesIfExists does nothing.
     */
    private var trackingType: TrackingType? = null

    /**
     * Non-null while the per-second ticker runs; startRemainingTimeCountdown checks it so that a
     * second ticker is never started.
     */
    private var remainingTimeSubscription: Subscription? = null

    // The screen's lifecycle scope: the requesters and repositories move their own work to the IO
    // dispatcher, and the views are updated on the main thread.
    private val ioScope get() = scope

    // A challenge opened from the history list has finished.
    private fun isHistoryChallenge() = view.isHistoryChallenge

    /**
     * Passes the request code and result data to a handler launched in the screen's scope.
     */
    fun onActivityBrowserResult(requestCode: Int, data: Intent?) {
        ioScope.launch(block = ChallengeActivityBrowserResultHandler(this, requestCode, data))
    }

    /**
     * An empty name is reported as "undefined". For example, name "" and remoteId 42 give
     * CONTENT_NAME "undefined" and CONTENT_ID "42".
     */
    internal fun buildAnalyticsParameters(challenge: Challenge): AnalyticsParameterBuilder {
        val nonNullName = if (challenge.name.isNotEmpty()) challenge.name else "undefined"
        val builder = AnalyticsParameterBuilder()
        builder.putParameter(AnalyticsParameterEvent.CONTENT_NAME, nonNullName)
        builder.putParameter(AnalyticsParameterEvent.CONTENT_ID, challenge.remoteId.toString())
        return builder
    }

    /**
     * When no type is found, the earlier value is kept and the view is not told anything.
     */
    private suspend fun setTrackingType(challenge: Challenge) {
        val trackingType = getTrackingType(challenge)
        if (trackingType != null) {
            this.trackingType = trackingType
            view.showTrackingType(trackingType)
        }
    }

    /**
     * The three checks are created up front but only invoked inside the `when`, in the order step,
     * then activity, then progress; the first that returns true decides the type.
     */
    private suspend fun getTrackingType(challenge: Challenge): TrackingType? {
        val challengeTypeName = challenge.type
        val isTrackableStepChallenge =
            ChallengeStepTrackableCheck(this, challengeTypeName)
        val isTrackableActivityChallenge =
            ChallengeActivityTrackableCheck(challengeTypeName, challenge, this)
        val isTrackableProgressChallange =
            ChallengeProgressTrackableCheck(challengeTypeName, this)

        // Check-in amount challenges get no tracking type, so no local-change sync is ever
        // enqueued for them.
        if (challengeTypeName == Challenge.Type.CHECKIN_AMOUNT.technicalName) {
            return null
        }

        return when {
            isTrackableStepChallenge() -> TrackingType.ACTIVITY_STEPS
            isTrackableActivityChallenge() -> TrackingType.ACTIVITY
            isTrackableProgressChallange() -> TrackingType.BODYMETRIC
            else -> null
        }
    }

    /**
     * trackingType is read when the coroutine runs, not when this is called.
     */
    fun syncLocalChangesIfExists() {
        ioScope.launch {
            when (trackingType) {
                TrackingType.ACTIVITY -> loadChangedActivitiesForUser()
                TrackingType.ACTIVITY_STEPS -> loadChangedActivitiesForUser()
                TrackingType.BODYMETRIC -> loadBodyMetricsToSync()
                else -> {}
            }
        }
    }

    private suspend fun loadBodyMetricsToSync() {
        val deletedBodyMetrics = bodyMetricSyncInteractor.findDeleted()
        val updatedBodyMetrics = bodyMetricSyncInteractor.findUnsynced()
        // Metrics that are both unsynced and deleted are dropped from the updates; a sync is
        // enqueued when a live unsynced metric or a local deletion remains.
        val trackedUpdates = updatedBodyMetrics - deletedBodyMetrics

        if (trackedUpdates.isNotEmpty() || deletedBodyMetrics.isNotEmpty()) {
            syncData(FitnessSyncWorkerType.CHALLENGE_UPDATE_SYNC.type)
        }
    }

    /**
     * Only planned-activity changes are checked here, and they enqueue the same worker type as
     * body metric changes.
     */
    private suspend fun loadChangedActivitiesForUser() {
        val hasChanges = activityRepository.hasPlannedActivityChangesAsync()
        if (hasChanges) {
            syncData(FitnessSyncWorkerType.CHALLENGE_UPDATE_SYNC.type)
        }
    }

    /**
     * When the work succeeds, the sync indicator is hidden. A failure goes to a handler that knows
     * the worker type. When the work reports RUNNING, the details are reloaded as an active
     * request showing only details.
     */
    fun syncData(type: SyncWorkerManager.SyncWorkerType) {
        observeWorkInfo(
            syncWorkerManager.enqueueSync(type),
            onSuccess = {
                view.hideSyncIndicator()
            },
            onFailure = ChallengeSyncFailureHandler(type, this),
            onOtherState = { if (it.state == WorkInfo.State.RUNNING) getChallengeDetails(true, true) },
        )
    }

    /**
     * Example: 90,000 s gives ceil(25.0) = 25 hours, which is over 24, so ceil(25/24) = 2 days are
     * shown. 3,601 s gives ceil(1.0003) = 2 hours, which starts the ticker. Anything under 1 s
     * shows the challenge as ended.
     */
    fun startRemainingTimeCountdown(challenge: Challenge) {
        if (view.isCountdownShown()) {
            return
        }
        val remainingTimeInSeconds = challenge.secondsRemaining()
        if (remainingTimeInSeconds < 1) {
            view.showChallengeEnded()
        } else {
            val remainingTimeInHours = ceil(remainingTimeInSeconds / 3600f).toInt()
            if (remainingTimeInHours <= 24) {
                if (remainingTimeSubscription == null) {
                    // Emits right away and then every second on the IO scheduler; each tick is
                    // delivered on the main thread to the tick handler.
                    remainingTimeSubscription = Observable.interval(0, 1, TimeUnit.SECONDS, Schedulers.io())
                        .observeOnMainThread()
                        .subscribeOnNext(ChallengeRemainingTimeTick(this))
                }
            } else {
                val remainingDays = ceil(remainingTimeInHours / 24f).toInt()
                view.showDaysRemaining(remainingDays)
            }
        }
    }

    /**
     * Clearing the reference lets a later startRemainingTimeCountdown create a new ticker.
     */
    fun cancelRemainingTimeCountdown() {
        val subscription = remainingTimeSubscription
        if (subscription != null && !subscription.isUnsubscribed) {
            subscription.unsubscribe()
        }
        remainingTimeSubscription = null
    }

    /**
     * Rank type: an ended challenge with an end timestamp gives COMPLETED; no end timestamp gives
     * IN_PROGRESS; a running challenge with a goal gives COMBINED; otherwise IN_PROGRESS.
     */
    private suspend fun preloadLeaderboardUsers() {
        try {
            val challenge = challenge
            val rankType = when {
                challenge.secondsRemaining() <= 0 && challenge.hasEndTimestamp() -> ChallengeLeaderboardRankOption.RANKING_TYPE_COMPLETED
                !challenge.hasEndTimestamp() -> ChallengeLeaderboardRankOption.RANKING_TYPE_IN_PROGRESS
                challenge.hasGoal() -> ChallengeLeaderboardRankOption.RANKING_TYPE_COMBINED
                else -> ChallengeLeaderboardRankOption.RANKING_TYPE_IN_PROGRESS
            }
            val rankedUsers = leaderboardInteractor.getRankedUsers(challenge.remoteId, rankType, 1)
            view.showLeaderboard(rankedUsers)
        } catch (t: Throwable) {
            // Failures while preloading the leaderboard are ignored
        }
    }

    /**
     * Analytics are sent only on the first load, while `challenge` is still uninitialized.
     */
    internal fun onChallengeDetailsLoaded(challenge: Challenge, activeRequest: Boolean) {
        if (!this::challenge.isInitialized) {
            analyticsInteractor.trackScreenWithParameters(
                AnalyticsScreen.CHALLENGE_DETAIL,
                buildAnalyticsParameters(challenge),
            )
        }

        // Must be read before the assignment below, because after it `challenge` always counts as
        // initialized.
        val wasChallengeLoadedBefore = this::challenge.isInitialized
        this.challenge = challenge

        view.showChallenge(challenge)
        view.invalidateOptionsMenu()
        startRemainingTimeCountdown(this.challenge)
        syncLocalChangesIfExists()

        // The button is shown only for a challenge that is not joined, not from history, not
        // private and not ended. A challenge without an end timestamp never counts as ended here.
        if (!this.challenge.joined && !isHistoryChallenge() && !this.challenge.isPrivate &&
            !(this.challenge.hasEndTimestamp() && this.challenge.secondsRemaining() <= 0)
        ) {
            view.showJoinButton()
        } else {
            view.hideJoinButton()
        }

        // One-time setup of the static content on the first load.
        if (!wasChallengeLoadedBefore) {
            view.showDetailsContent()
            view.showChallengeName(this.challenge.name)
            view.showDescription(this.challenge.thumb)
            if (this.challenge.isProOnly) {
                view.showFeatureBadge()
            }

            // Draws progress or join state straight away, before the coroutine below refreshes it
            // after the leaderboard loads.
            updateChallengeViews(false)
        }

        // A reload that is not an active request skips the leaderboard and tracking-type work and
        // only redraws with activeRequest true.
        if (wasChallengeLoadedBefore && !activeRequest) {
            updateChallengeViews(true)
            view.hideLoader()
        } else {
            // The leaderboard is loaded on the first load or on an active request
            ioScope.launch {
                // On the first load the tracking type is resolved here, without blocking and before
                // the tabs are rebuilt below, so syncLocalChangesIfExists on later reloads can pick
                // the right sync path.
                if (!wasChallengeLoadedBefore) {
                    setTrackingType(this@ChallengeDetailPresenter.challenge)
                }
                preloadLeaderboardUsers()
                // Passes wasChallengeLoadedBefore as activeRequest, so the first load redraws with
                // false and later active reloads with true.
                updateChallengeViews(wasChallengeLoadedBefore)
                view.hideLoader()
            }
        }
    }

    /**
     * Any exception hides the loader, and its message, if not empty, goes to showError inside
     * runCatching, so a failing view call is swallowed. An HTTP 401 also clears two stored
     * preferences.
     */
    internal suspend fun loadChallengeDetails(activeRequest: Boolean) {
        try {
            val challengeId = view.challengeId
            val challengeRequester = challengeDetailInteractor.challengeRequester
            val activeUserId = challengeDetailInteractor.userDetails.getActiveUserId()
            val result = challengeRequester.getById(
                challengeId,
                activeUserId,
                challengeDetailInteractor.userDetails.getCurrentClubId().toInt(),
            )
            onChallengeDetailsLoaded(result, activeRequest)
        } catch (e: Exception) {
            view.hideLoader()
            if (e is HttpError) {
                val responseCode = e.httpResponse.code
                // Non-positive response codes are replaced before the match, so only a real 401
                // reaches the preference reset.
                val httpStatus = if (responseCode <= 0) -4 else responseCode
                when (httpStatus) {
                    401 -> {
                        VelratoAppBase.prefs.setBoolean("acount_error", false)
                        VelratoAppBase.prefs.setString("latest_api_error", "")
                    }
                }
            }
            if (!e.message.isNullOrEmpty()) {
                runCatching {
                    view.showError(e.message!!)
                }
            }
        }
    }

    /**
     * When joined, a goal gives a percentage text such as "40%" for progress 40; without a goal
     * the text is empty. When not joined, the loader is hidden and the join button is enabled only
     * when activeRequest is true. Action buttons are refreshed in both cases.
     */
    fun updateChallengeViews(activeRequest: Boolean) {
        if (challenge.joined) {
            view.showProgressLabel(challenge.progressLabel())
            view.showPercentage(if (challenge.hasGoal()) challenge.progressPercentage().toString() + "%" else "")
            view.setChallengeProgress(challenge.progressPercentage())
            view.updateJoinState(activeRequest, challenge.hasGoal())
        } else {
            view.hideLoader()
            view.setJoinEnabled(activeRequest)
        }

        view.updateActionButtons()
    }

    /**
     * The pro check comes first, so a non-pro user sees the login prompt and the join button
     * stays.
     */
    fun joinChallenge() {
        // Check pro condition
        if (challenge.isProOnly && !userDetails.isPro()) {
            view.showLoginPrompt()
            return
        }

        // Hidden before the end check, so an ended challenge leaves the button hidden without
        // sending any request.
        view.hideJoinButton()

        // An ended challenge can't be joined
        if (challenge.hasEndTimestamp() && challenge.secondsRemaining() <= 0) {
            return
        }

        view.showLoader()
        // The sender runs the join request and then the joined follow-up in the screen's scope.
        ioScope.launch(
            block = ChallengeJoinChangeRequestSender(
                this,
                ChallengeJoinRequest(this),
                ChallengeJoinedFollowUp(this),
            ),
        )
    }

    fun leaveChallenge() {
        view.showLoader()
        // Marks the challenge with the given id as not joined through the detail interactor.
        val request: suspend (Long) -> Any? = { challengeId ->
            challengeDetailInteractor.updateJoinedState(challengeId, false)
        }
        // After leaving, a private challenge closes the screen, because it can't be rejoined from
        // here; a public one is reloaded as a non-active request.
        val onSuccess: suspend () -> Unit = {
            if (challenge.isPrivate) {
                view.closeAfterLeave()
            } else {
                getChallengeDetails(false, false)
            }
        }
        ioScope.launch(block = ChallengeJoinChangeRequestSender(this, request, onSuccess))
    }

    /**
     * showOnlyDetails and activeRequest are passed to the loader, which runs in the screen's
     * scope.
     */
    fun getChallengeDetails(activeRequest: Boolean, showOnlyDetails: Boolean) {
        ioScope.launch(block = ChallengeDetailsLoader(showOnlyDetails, this, activeRequest))
    }
}
