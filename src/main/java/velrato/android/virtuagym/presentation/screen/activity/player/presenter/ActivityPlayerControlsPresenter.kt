/*
 * Drives the controls of a workout player: it follows player buses, loads a playlist of activities
 * and turns the current item's remaining time or reps into progress and labels on a View.
 * retrievePlaylist loads the items, and the playlist and activityInfos read here drive everything
 * after it. seekToActivity picks the item to play, records the start time and sends analytics,
 * while the show*Info methods draw that item's state. Marking items done or skipping uses
 * getRelatedActivityInfos to treat a chain of activities linked to the next in order as one unit.
 * It updates the playlist's selected flags and saves the change through activityInfoInteractor.
 * Only seekToActivity checks that playlist has been set; the other playlist methods need it first.
 */
package velrato.android.virtuagym.presentation.screen.activity.player.presenter

import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.domain.model.activity.set.SetType
import velrato.android.activity_core.domain.model.activity.set.StrengthSet
import velrato.android.activity_core.domain.model.activityinfo.ActivityInfo
import velrato.android.activity_core.domain.model.activityinfo.ActivityInfoInteractor
import velrato.android.common.data.analytics.AnalyticsEvent
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.analytics.AnalyticsParameterBuilder
import velrato.android.common.data.analytics.AnalyticsParameterEvent
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.data.unit.Speed
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.conversion.Duration
import velrato.android.common.domain.conversion.DurationFormatter
import velrato.android.common.extensions.applyIoSchedulers
import velrato.android.common.extensions.zipAll
import velrato.android.common.data.RxBus
import rx.Subscription
import velrato.android.common.presentation.navigation.flowconfig.ActivityPlayerItem
import velrato.android.common.extensions.subscribeWithAction
import velrato.android.common.extensions.RxJavaExtensionsUtils
import velrato.android.common.presentation.base.Presenter
import velrato.android.ui.activity.presentation.screen.activity.player._page.model.ActivityPlayerBus
import velrato.android.ui.activity.presentation.screen.activity.player._page.model.ActivityPlaylist
import velrato.android.ui.activity.presentation.screen.activity.player._page.model.ActivityPlaylistFactory
import velrato.android.ui.activity.presentation.screen.activity.player._page.model.ActivityPlaylistItem
import velrato.android.ui.activity.presentation.screen.activity.player._page.model.ActivityRestPlaylistItem
import velrato.android.ui.activity.presentation.screen.activity.player._page.model.CardioActivityPlaylistItem
import velrato.android.ui.activity.presentation.screen.activity.player._page.model.StrengthActivityPlaylistItem
import velrato.android.ui.activity.presentation.screen.activity.player.model.ActivityPlayerRetrieveInteractor
import velrato.android.ui.activity.presentation.widget.video.activity.presenter.ActivityPlayerViewBus
import velrato.android.virtuagym.presentation.screen.activity.player.model.ActivityPlayerController

import kotlinx.coroutines.Job

import rx.Single
import rx.subscriptions.CompositeSubscription

import java.util.ArrayList
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.math.roundToInt

class ActivityPlayerControlsPresenter @Inject constructor() : Presenter() {

    /**
     * Collects the bus subscriptions made in subscribeToBuses, so they can be released together.
     */
    val subscriptions = CompositeSubscription()
    /**
     * Must be assigned before any method that draws, since every show path calls it directly.
     */
    lateinit var view: View
    @Inject lateinit var durationFormatter: DurationFormatter
    @Inject lateinit var activityPlayerViewBus: ActivityPlayerViewBus

    @Inject lateinit var activityPlayerBus: ActivityPlayerBus
    @Inject lateinit var activityPlaylistFactory: ActivityPlaylistFactory

    @Inject lateinit var activityPlayerController: ActivityPlayerController
    @Inject lateinit var activityPlayerRetrieveInteractor: ActivityPlayerRetrieveInteractor
    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var analyticsInteractor: AnalyticsInteractor
    @Inject lateinit var activityInfoInteractor: ActivityInfoInteractor

    /**
     * Order matters: linkedToNextInOrder on an entry refers to the entry right after it in this
     * list.
     */
    var activityInfos: MutableList<ActivityInfo> = mutableListOf()
    lateinit var playlist: ActivityPlaylist
    /**
     * Set when seekToActivity starts playback; trackPlayerPause measures elapsed time from it, so
     * before the first start it still holds zero.
     */
    var startTimeMillis: Long = 0
    /**
     * One-shot flag read and cleared by the next seekToActivity; while true, rest items cannot
     * match the sought activity.
     */
    var skipRest = false
    var isPaused = false
    /**
     * seekToActivity starts playback only while this is false, and stopPlayback acts only while it
     * is true and clears it.
     */
    var isPlaying = false
    var job: Job? = null

    /**
     * Follows the players over the bus: each kind of playlist item updates its info, and the end
     * of an item or of the playlist moves the controls on (see PlayerControlsDispatcher).
     */
    fun subscribeToBuses() {
        subscriptions.add(RxBus.subscribeSafely(activityPlayerBus.restPlaylistItems, PlayerControlsDispatcher(this, 0)))
        subscriptions.add(RxBus.subscribeSafely(activityPlayerBus.cardioPlaylistItems, PlayerControlsDispatcher(this, 2)))
        subscriptions.add(RxBus.subscribeSafely(ActivityPlayerBus.sEndOfPlaylistObservable, PlayerControlsDispatcher(this, 3)))
        subscriptions.add(RxBus.subscribeSafely(ActivityPlayerBus.sEndOfPlaylistItemObservable, PlayerControlsDispatcher(this, 4)))
        subscriptions.add(RxBus.subscribeSafely(activityPlayerBus.strengthPlaylistItems, PlayerControlsDispatcher(this, 5)))
    }

    /**
     * Loads the activities of the player's items; PresenterDispatcher then builds (or updates) the
     * playlist from startIndex and shows the list. The caller keeps the subscription.
     */
    fun retrievePlaylist(items: List<ActivityPlayerItem>, startIndex: Int): Subscription =
        RxJavaExtensionsUtils.applySchedulers(activityPlayerRetrieveInteractor.retrieve(items))
            .subscribeWithAction(PresenterDispatcher(this, startIndex))

    /**
     * A rest item shows the details of the item after it, so during a rest the panel previews the
     * coming exercise.
     */
    fun showItemInfo(item: ActivityPlaylistItem) {
        val activityInfo = item.activityInfo

        if (item is CardioActivityPlaylistItem) {
            val activity = activityInfo.activity ?: throw NullPointerException()
            val duration = activity.duration

            val cardioActivity = activityInfo.activity ?: throw NullPointerException()
            val distance = cardioActivity.speed

            val useClock = activityInfo.definition.usesClock
            view.showCardioDetails(duration, distance, useClock)
        } else if (item is StrengthActivityPlaylistItem) {
            val index = item.setIndex
            val activity = activityInfo.activity ?: throw NullPointerException()
            val sets = activity.sets.size
            val set = activityInfo.activity?.getSet(index) ?: throw NullPointerException()
            val reps = activityInfo.definition.usesReps
            // setIndex is zero-based, so the first of three sets is shown as 1 of 3.
            view.showStrengthSet(index + 1, sets, set, reps)
        } else if (item is ActivityRestPlaylistItem) {
            showItemInfo(item.next)
        }
    }

    /**
     * Does nothing unless isPlaying; otherwise it marks the controller as not running, stops the
     * video, tears down audio and hides the player and controls.
     */
    fun stopPlayback() {
        if (isPlaying) {
            activityPlayerController.isPlayerRunning = false
            activityPlayerController.activityPlayer?.stop()

            val audioPlayer = activityPlayerController.audioPlayer
            audioPlayer.tearDown()

            view.hidePlayer()
            if (isPlaying) {
                view.hideControls()
                isPlaying = false
            }
        }
    }

    fun showCardioInfo(item: CardioActivityPlaylistItem) {
        val activity = item.activityInfo.activity ?: throw NullPointerException()
        val totalSeconds = activity.duration.totalSeconds
        val remainingSeconds = item.remainingDuration.totalSeconds
        val remainingDurationFormatted = durationFormatter.formatWithSeconds(item.remainingDuration, DurationFormatter.DurationFormat.TECHNICAL_SHORT)
        // One second is taken off the remaining time, so the bar reaches 100 on the last second;
        // for 60 total and 31 remaining, max(0, 30) / 60 = 0.5, giving 50.
        val progress = (1 - Math.max(0, remainingSeconds - 1) / totalSeconds.toFloat()) * 100.00f
        view.showProgress(progress, remainingDurationFormatted)
    }

    /**
     * Rest items get their own rest view; other items are shown normally, with an audio warning
     * first when they are reps-based, and both paths then set up the controls.
     */
    fun playCurrentItem() {
        val item = playlist.currentItem

        if (item is ActivityRestPlaylistItem) {
            view.showRestItem(item)
        } else {
            val activityInfo = item.activityInfo

            if (activityInfo.isRepsBased) {
                view.showAudioWarning()
            }

            view.showItem(item)
        }

        showItemControls(item)
    }

    fun showStrengthInfo(item: StrengthActivityPlaylistItem) {
        val info = item.activityInfo
        val activity = info.activity ?: throw NullPointerException()
        val set = activity.sets[item.setIndex]
        val maxReps = set.amount
        val remainingReps = item.remainingReps

        // For a timed set the remaining count is read as seconds and shown as a clock; otherwise
        // it is a plain rep count.
        if (set.type == SetType.SECONDS) {
            val duration = Duration(remainingReps.toLong(), TimeUnit.SECONDS)
            val timeString = durationFormatter.formatWithSeconds(duration, DurationFormatter.DurationFormat.TECHNICAL_SHORT)

            var progress = 0f
            // As in showCardioInfo, one second is taken off: 30 max and 16 remaining gives 1 -
            // 15/30, so 50.
            if (remainingReps != maxReps) { // Do not show progress before the set has started
                progress = (1 - Math.max(0f, remainingReps - 1f) / maxReps) * 100.00f
            }

            view.showProgress(progress, timeString)
        } else {
            // For 10 reps with 4 remaining this gives 60, labelled "4".
            val progress = ((1 - remainingReps.toFloat() / maxReps) * 100.00f)
            view.showProgress(progress, remainingReps.toString())
        }
    }

    fun showRestInfo(restItem: ActivityRestPlaylistItem) {
        val restDuration = restItem.restSeconds.toFloat()
        val remainingTime = Duration(restItem.remainingSeconds.toLong(), TimeUnit.SECONDS)
        val remainingTimeFormatted = durationFormatter.formatWithSeconds(remainingTime, DurationFormatter.DurationFormat.TECHNICAL_SHORT)
        // This bar shrinks as the rest goes on, unlike the others: 60 rest and 31 remaining gives
        // 30/60, so 50, and it reaches 0 on the last second.
        val progress = Math.max(0, restItem.remainingSeconds - 1) / restDuration * 100.00f
        view.showProgress(progress, remainingTimeFormatted)
    }

    /**
     * When not playing, it moves the playlist to the first unselected item of the activity and
     * starts it; when playing, it logs a pause with method "video" and stops playback instead.
     */
    fun seekToActivity(activityId: Long) {
        if (!::playlist.isInitialized) {
            return
        }
        if (!isPlaying) {
            activityPlayerController.audioPlayer.stop()

            // Reads and clears skipRest in one step, so it affects only this seek.
            val moveToActivity = !skipRest
            skipRest = false

            var foundIndex = -1
            for (index in playlist.items.indices) {
                val item = playlist.items[index]

                val activity: Activity?
                val isCorrectActivity: Boolean
                // A rest item belongs to the activity before it, so it matches only when rests are
                // not being skipped.
                if (item is ActivityRestPlaylistItem) {
                    activity = item.previous.activityInfo.activity
                    isCorrectActivity = moveToActivity && activity!!.localId == activityId
                } else {
                    activity = item.activityInfo.activity
                    isCorrectActivity = activity!!.localId == activityId
                }

                // Items already selected are passed over, so the search lands on the first
                // unfinished item of the activity.
                if (isCorrectActivity && !item.selected) {
                    foundIndex = index
                    break
                }
            }

            var playAgain = false
            if (foundIndex >= 0) {
                playAgain = true
                // The rest item being left gets its full time back, so returning to it later
                // starts the rest again.
                if (playlist.currentIndex != foundIndex) {
                    // Rewind the rest timer of the current rest item.
                    val item = playlist.currentItem
                    if (item is ActivityRestPlaylistItem) {
                        item.remainingSeconds = item.restSeconds
                    }
                }
                playlist.currentIndex = foundIndex
            }

            // No unselected item was found, so every item of the activity, including the rests
            // after it, is cleared and the playlist seeks by id, which starts the activity again.
            if (!playAgain) {
                for (item in playlist.items) {
                    val isItemSelected = if (item is ActivityRestPlaylistItem) {
                        item.previous.activityInfo.activity!!.localId == activityId
                    } else {
                        item.activityInfo.activity!!.localId == activityId
                    }

                    if (isItemSelected) {
                        item.selected = false
                    }
                }
                playlist.seekToActivityId(activityId)
            }

            val item = playlist.currentItem
            showItemInfo(item)

            startTimeMillis = System.currentTimeMillis()

            // Position of the activity in activityInfos for analytics; a missing id gives -1,
            // which is raised to DEFAULT_POSITION.
            val startPosition = activityInfos.indexOfFirst { activityInfo -> activityInfo.activity!!.localId == activityId }
                    .coerceAtLeast(DEFAULT_POSITION)
            val eventParameters = AnalyticsParameterBuilder()
                    .putParameter(AnalyticsParameterEvent.SOURCE, startPosition.toString())
            analyticsInteractor.trackActionWithParameters(AnalyticsEvent.ACTION_PLAYER_START, eventParameters)
            analyticsInteractor.trackScreen(AnalyticsScreen.ACTIVITY_PLAYER)

            view.showPlayerStarted()
        } else {
            trackPlayerPause("video")
            stopPlayback()
        }
    }

    fun trackPlayerPause(trackingEvent: String) {
        // Whole seconds since the last start, rounded: 2500 ms gives 2.5 and then 3.
        val durationSeconds = ((System.currentTimeMillis() - startTimeMillis) / 1000f).roundToInt()
        val eventParameters = AnalyticsParameterBuilder()
                .putParameter(AnalyticsParameterEvent.DURATION, durationSeconds.toString())
                .putParameter(AnalyticsParameterEvent.METHOD, trackingEvent)
        analyticsInteractor.trackActionWithParameters(AnalyticsEvent.ACTION_PLAYER_PAUSE, eventParameters)
    }

    /**
     * Marks the activity and its linked group done or not done: it updates the selected flag on
     * their playlist items, then returns one Single that combines a save request per related
     * activity.
     */
    fun setActivitiesCompleted(activityId: Long, completed: Boolean): Single<List<Int>> {
        val relatedActivities = getRelatedActivityInfos(activityId)
        val activityIds = relatedActivities.mapNotNull { it.activity!!.localId }

        val items = playlist.items
        for (item in items) {
            // The item's own activity must be non-null even for rest items, because it is read
            // before the previous item's id takes its place.
            var currentActivityId = item.activityInfo.activity?.localId ?: throw NullPointerException()

            if (item is ActivityRestPlaylistItem) {
                currentActivityId = item.previous.activityInfo.activity?.localId ?: throw NullPointerException()
            }

            if (activityIds.contains(currentActivityId)) {
                // Rest items take the flag of the activity before them, so a rest between linked
                // activities changes with them.
                item.selected = completed
            }
        }

        val requestList = relatedActivities.map { info ->
            val request: Single<Int>
            if (completed) {
                request = activityInfoInteractor.markDone(info)
            } else {
                // Mark the activity as "not done".
                val activity = info.activity ?: throw NullPointerException()
                activity.isDone = false
                activity.markModified()

                val mapper = activityInfoInteractor.activityDataMapper
                // Undoing does not use markDone: it clears isDone, marks the activity modified and
                // saves it through the data mapper on the IO schedulers.
                request = mapper.updateActivity(activity).applyIoSchedulers()
            }
            request
        }
        // Each result is an Int from its request, in the order of relatedActivities.
        return requestList.zipAll()
    }

    /**
     * Returns the given activity and the chain linked to it: first the activity and the entries
     * after it, then the entries before it in reverse order; an unknown id gives an empty list.
     */
    fun getRelatedActivityInfos(activityId: Long): ArrayList<ActivityInfo> {
        val relatedActivities = ArrayList<ActivityInfo>()
        var nextIndex = 0
        for (info in activityInfos) {
            val infoId = info.activity!!.localId
            val linked = info.activity ?: throw NullPointerException()

            // Collection starts at the match and goes on while the last added entry is linked to
            // the next one. For A(linked), B(linked), C(not), seeking B gives B, then C, then
            // stops at C.
            if (infoId == activityId) {
                relatedActivities.add(info)
                nextIndex = activityInfos.indexOf(info)

                if (!linked.linkedToNextInOrder) {
                    break
                }
            } else if (relatedActivities.isNotEmpty()) {
                relatedActivities.add(info)

                if (!linked.linkedToNextInOrder) {
                    break
                }
            }
        }

        // Also collect the linked activities *before* this one.
        if (nextIndex > 0) {
            for (index in nextIndex - 1 downTo 0) {
                val info = activityInfos[index]
                val linkedUp = info.activity ?: throw NullPointerException()
                // An entry belongs to the group only if it links forward into the next one; in the
                // example above A is added, so the result is B, C, A.
                if (!linkedUp.linkedToNextInOrder) {
                    break
                }
                relatedActivities.add(info)
            }
        }

        return relatedActivities
    }

    fun showItemControls(item: ActivityPlaylistItem) {
        // Progress controls are shown only for cardio definitions without video that are not rest
        // items; a pro-only definition also needs a pro user.
        val useCardioControls = item.activityInfo.definition.isCardioWithoutVideo && (!item.activityInfo.definition.isProOnly || userDetails.isPro()) && item !is ActivityRestPlaylistItem
        if (useCardioControls) {
            if (item is ActivityRestPlaylistItem) {
                showRestInfo(item)
            } else if (item is CardioActivityPlaylistItem) {
                showCardioInfo(item)
            } else if (item is StrengthActivityPlaylistItem) {
                showStrengthInfo(item)
            }
        } else {
            // Items without these controls get no audio player.
            activityPlayerController.releaseAudioPlayer()
        }
    }

    /**
     * Skipping is allowed for an unfinished strength or cardio item planned before the end of
     * today, and only once the playlist has reached the last item of its linked group. When
     * allowed, the group is marked done and the Single then emits true; otherwise it emits false
     * at once.
     */
    fun canSkipToItem(item: ActivityPlaylistItem): Single<Boolean> {
        val activityInfo = item.activityInfo
        val isNotInFuture = activityInfo.activity!!.plannedFor!!.isBefore(Timestamp.now().endOfDay())
        val isUnfinished = !activityInfo.activity!!.isDone && (item is StrengthActivityPlaylistItem || item is CardioActivityPlaylistItem)
        var canSkipTo = false

        if (isNotInFuture && isUnfinished) {
            val selectedActivityId = activityInfo.activity?.localId ?: throw NullPointerException()
            val activities = getRelatedActivityInfos(selectedActivityId)
            val activityIds = activities.map { it.activity!!.localId }
            var firstActivityIndex = -1

            // Scans backwards, so firstActivityIndex ends up as the highest index holding any
            // activity of the group; every item, rests included, needs a non-null activity here.
            for (index in playlist.items.indices.reversed()) {
                val activityId = playlist.items[index].activityInfo.activity!!.localId
                if (activityIds.contains(activityId)) {
                    firstActivityIndex = index
                    break
                }
            }

            // With the group at indices 2 to 5, a current index of 5 allows the skip and 4 does
            // not; if no item matched, the index stays -1 and the check passes.
            canSkipTo = playlist.currentIndex >= firstActivityIndex
        }
        if (canSkipTo) {
            val selectedActivityId = activityInfo.activity?.localId ?: throw NullPointerException()
            return setActivitiesCompleted(selectedActivityId, true).map { true }
        } else {
            return Single.just(false)
        }
    }

    companion object {
        /**
         * Lowest position sent as the analytics source in seekToActivity.
         */
        const val DEFAULT_POSITION = 0
    }

    /**
     * The screen the presenter draws on; the presenter only calls into it and keeps no state of
     * its own.
     */
    interface View {
        fun showActivities(activityInfos: List<ActivityInfo>)

        fun showActiveHeartRate(heartRate: Int)

        fun showReconnectingHeartRate(heartRate: Int)

        fun setPlayButtonEnabled(enabled: Boolean)

        fun showPlayerStarted()

        fun showStrengthSet(position: Int, sets: Int, set: StrengthSet, reps: Boolean)

        fun showCardioDetails(cardioDuration: Duration, cardioDistance: Speed, useClock: Boolean)

        fun showRestItem(item: ActivityRestPlaylistItem)

        fun showProgress(progress: Float, remainingTime: String)

        fun showCompleted()

        fun showPlayerControlsItem()

        fun showItemSkipped(item: ActivityPlaylistItem)

        fun hidePlayer()

        fun showItem(item: ActivityPlaylistItem)

        fun showItemChange(previous: ActivityPlaylistItem, switchedTo: ActivityPlaylistItem, index: Int)

        fun showActivityList(activityInfos: List<ActivityInfo>, selectedItem: ActivityPlaylistItem)

        fun hideControls()

        fun showSetProgress(progress: Float, progressStyle: Int)

        fun showAudioWarning()

        fun finishWithTrainingSession(sessionGuid: String, activityInfos: List<ActivityInfo>)

        fun showPlayerMessage(message: String)

        fun hideLoading()
    }
}
