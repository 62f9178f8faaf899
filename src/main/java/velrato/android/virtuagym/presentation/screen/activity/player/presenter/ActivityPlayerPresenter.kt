/*
 * Runs the activity player screen. When activity data has loaded it sets the title, the finish or
 * pause button, the done state and the completed label, seeks the shared controls presenter to
 * that activity, and starts playback once. selectedActivityEditableData and
 * selectedActivityDefinition are lateinit, so onSelectedActivityDataLoaded must run before
 * updateDoneState or onTimelineDoneClicked. Done toggles, editable data saves, the pro overlay and
 * a finished playlist each run as coroutines on the presenter's scope, and they refresh the views
 * or the playlist only after their awaited database call returns.
 */
package velrato.android.virtuagym.presentation.screen.activity.player.presenter

import android.app.Activity

import velrato.android.activity_core.domain.model.activitydefinition.ActivityDefinition
import velrato.android.activity_core.domain.model.activityeditabledata.ActivityEditableData
import velrato.android.activity_core.domain.model.activityinfo.ActivityInfo
import velrato.android.activity_core.trainingsessions.domain.GpsCardioSessionInteractor
import velrato.android.activity_core.trainingsessions.domain.HeartRateCardioSessionInteractor
import velrato.android.common.data.analytics.AnalyticsEvent
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.analytics.AnalyticsParameterBuilder
import velrato.android.common.data.analytics.AnalyticsParameterEvent
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.extensions.awaitSingle
import velrato.android.common.presentation.base.Presenter
import velrato.android.common.presentation.navigation.flowconfig.ActivityPlayerFlowConfig
import velrato.android.common.presentation.navigation.flowconfig.ActivityPlayerItem
import velrato.android.common.presentation.widget.dialog.becomepro.BecomeProController
import velrato.android.ui.activity.domain.model.activity.ActivityEditableDataSaveInteractor
import velrato.android.ui.activity.presentation.screen.activity.detail.model.ActivityDetailInteractor

import javax.inject.Inject

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Presenter of the activity player screen. The active player item update handling is delegated to the
 * ActivityPlayerControlsPresenter.
 */
class ActivityPlayerPresenter @Inject constructor() : Presenter() {

    /**
     * Extends the controls presenter's view, so one screen can serve both presenters.
     */
    interface View : ActivityPlayerControlsPresenter.View {
        val flowConfig: ActivityPlayerFlowConfig
        val playerItems: ArrayList<ActivityPlayerItem>
        fun isViewActive(): Boolean
        fun setTitle(name: String)
        fun showActivityDefinition(activityDefinition: ActivityDefinition)
        fun showDoneButtonAnimated(isDone: Boolean, callback: () -> Unit)
        fun hideDoneButton()
        fun showCurrentItemIndex(index: Int)
        fun showDefaultState()
        fun showFinishButton()
        fun showPauseButton()
        fun showProMessage(translation: Int)
        fun showCompletedLabel()
    }

    @Inject lateinit var playerPresenter: ActivityPlayerControlsPresenter
    @Inject lateinit var heartRateSessionInteractor: HeartRateCardioSessionInteractor
    @Inject lateinit var gpsSessionInteractor: GpsCardioSessionInteractor
    @Inject lateinit var activity: Activity
    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var editableDataSaveInteractor: ActivityEditableDataSaveInteractor
    @Inject lateinit var analyticsInteractor: AnalyticsInteractor

    /**
     * Set only after the auto-play seek, so playback starts on its own at most once for this
     * presenter, even if the data loads again.
     */
    private var autoPlayed = false

    /**
     * Must be assigned before any method that calls into the view.
     */
    lateinit var view: View

    /**
     * Replaced by onActivityEditableDataChanged, and its isDone flag is flipped in place by
     * onTimelineDoneClicked.
     */
    internal lateinit var selectedActivityEditableData: ActivityEditableData
    lateinit var selectedActivityDefinition: ActivityDefinition

    fun subscribeToBuses() {
        playerPresenter.subscribeToBuses()
        // Tracks nothing if the definition has not loaded yet, so the screen is tracked again in
        // onSelectedActivityDataLoaded.
        trackActivityDetailScreen()
    }

    fun onSelectedActivityDataLoaded(result: ActivityDetailInteractor.Result) {
        selectedActivityEditableData = result.editableData
        selectedActivityDefinition = result.definition

        trackActivityDetailScreen()

        view.setTitle(selectedActivityDefinition.name)

        // Activities with instructions get a finish button; the others get a pause button.
        if (selectedActivityDefinition.hasInstructions) {
            view.showFinishButton()
        } else {
            view.showPauseButton()
        }

        // Passing false shows the done button without the animation used after a database refresh.
        updateDoneState(false)

        // Throws if the activity has no local id.
        playerPresenter.seekToActivity(selectedActivityEditableData.activity.activityLocalId!!)

        scope.launch {
            autoPlayIfEnabled()
        }
    }

    /**
     * Starts playback of the selected activity once, when the view is active.
     */
    private suspend fun autoPlayIfEnabled() {
        // If the view is inactive, autoPlayed stays false and a later load can still auto-play.
        if (view.isViewActive() && !autoPlayed) {
            delay(200L)
            playerPresenter.seekToActivity(selectedActivityEditableData.activity.activityLocalId!!)
            autoPlayed = true
        }
    }

    fun onProOverlayButtonClicked() {
        scope.launch {
            // Tracks the pause with the "pro" source, stops playback, and shows the pro message
            // 200 ms later.
            playerPresenter.trackPlayerPause("pro")
            playerPresenter.stopPlayback()
            delay(200L)
            view.showProMessage(BecomeProController
                    .BecomeProMessageType.ACTIVITY_ANIMATION.translation)
        }
    }

    private fun trackActivityDetailScreen() {
        // Guards against calls from subscribeToBuses that arrive before any activity data has
        // loaded.
        if (::selectedActivityDefinition.isInitialized) {
            val parameters = AnalyticsParameterBuilder()
            parameters.putParameter(AnalyticsParameterEvent.CONTENT_TYPE, selectedActivityDefinition.getVideoSource())
            parameters.putParameter(AnalyticsParameterEvent.CONTENT_ID, selectedActivityDefinition.remoteId.toString())
            parameters.putParameter(AnalyticsParameterEvent.CONTENT_NAME, selectedActivityDefinition.name)
            analyticsInteractor.trackScreenWithParameters(AnalyticsScreen.ACTIVITY_DETAIL, parameters)
        }
    }

    fun onWorkoutPlaylistFinished(activityInfos: List<ActivityInfo>) {
        // Throws on an empty list, a missing activity or a missing plannedFor; only the first
        // activity's date decides the case.
        val activities = activityInfos.map { it.activity!! }.toMutableList()
        val firstActivity = activities[0]
        val plannedFor = firstActivity.plannedFor!!

        // Only finish the playlist when it is not planned after today
        val activityIsPlannedForToday = !plannedFor.isAfterToday()
        // A plannedFor of today or earlier passes. The handler gets this presenter and both lists
        // as the coroutine body.
        if (activityIsPlannedForToday) {
            scope.launch(block = ActivityPlayerPlaylistFinishedHandler(this, activities, activityInfos))
        }
    }

    fun onActivityEditableDataChanged(activityEditableData: ActivityEditableData) {
        selectedActivityEditableData = activityEditableData

        scope.launch {
            // The playlist is refreshed only after the save has completed.
            editableDataSaveInteractor.saveEditableDataAsCountSingle(activityEditableData).awaitSingle()

            // Also update a playlist.
            retrievePlaylist()
        }
    }

    /**
     * The flag is toggled before the coroutine starts, so the coroutine reads the new value.
     */
    fun onTimelineDoneClicked() {
        //update local data
        selectedActivityEditableData.isDone = !selectedActivityEditableData.isDone

        // Update data in db
        scope.launch {
            val activityLocalId = selectedActivityEditableData.activity.activityLocalId!!
            val isDone = selectedActivityEditableData.isDone
            // Analytics fire only when the activity becomes done, not when it is undone.
            if (isDone) {
                // We're marking the activity finished
                val builder = AnalyticsParameterBuilder()
                builder.putParameter(AnalyticsParameterEvent.METHOD, "timeline")
                analyticsInteractor.trackActionWithParameters(AnalyticsEvent.ACTION_ACTIVITY_DONE, builder)
            }

            // Views are updated only after the completion state is stored; the timeline action is
            // passed on as the done button's callback.
            playerPresenter.setActivitiesCompleted(activityLocalId, isDone).awaitSingle()

            // Update currently visible activity item views.
            updateDoneState(
                true,
                ActivityPlayerTimelineDoneAction(activityLocalId, this@ActivityPlayerPresenter)
            )
        }
    }

    /**
     * The callback reaches the view only in the done case; when not done, it is never passed on or
     * called.
     */
    fun updateDoneState(isRefreshedFromDb: Boolean, callback: () -> Unit = {}) {
        if (selectedActivityEditableData.isDone) {
            view.showDoneButtonAnimated(isRefreshedFromDb, callback)
        } else {
            view.hideDoneButton()
        }

        // Show "completed" label
        val isPlannedInFuture = selectedActivityEditableData.activity.plannedFor?.isAfter(Timestamp.Factory.now().endOfDay()) ?: false
        // The label is only ever shown here, never hidden.
        if (isPlannedInFuture || selectedActivityEditableData.activity.externalOrigin != null) {
            view.showCompletedLabel()
        }
    }

    fun retrievePlaylist() {
        val flowConfig = view.flowConfig
        // Starts from the flow config's start index, and the returned subscription is kept in the
        // controls presenter's subscriptions.
        playerPresenter.retrievePlaylist(view.playerItems, flowConfig.startIndex).let {
            playerPresenter.subscriptions.add(it)
        }
    }

}
