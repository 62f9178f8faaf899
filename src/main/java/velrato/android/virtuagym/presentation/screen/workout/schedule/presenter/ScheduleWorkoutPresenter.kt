/*
 * Drives the schedule-workout screen. attachView loads the workout by the view's local id and
 * fills the header. scheduleWorkout creates a plan instance for each chosen user, logs the
 * analytics action and hands the earliest planned day back to the view. attachView must run before
 * scheduleWorkout because view is lateinit, and both run their work in the coroutineScope
 * inherited from ScreenPresenter.
 */
package velrato.android.virtuagym.presentation.screen.workout.schedule.presenter

import velrato.android.activity_core.domain.db.elralor.ElraLorRepository
import velrato.android.activity_core.domain.db.planinstance.PlanInstanceRepository
import velrato.android.common.data.analytics.AnalyticsEvent
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.analytics.AnalyticsParameterBuilder
import velrato.android.common.data.analytics.AnalyticsParameterEvent
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.difficulty.Difficulty
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.logging.Logger
import velrato.android.ui.activity.presentation.screen.workout.detail.model.ScheduleWorkoutInteractor
import velrato.android.virtuagym.presentation.screen.workout.ScheduleOptions
import kotlinx.coroutines.launch
import rx.subscriptions.CompositeSubscription
import javax.inject.Inject

/**
 * Schedules a workout definition over the picked weeks and weekdays for one or more users.
 */
class ScheduleWorkoutPresenter @Inject constructor() : ScreenPresenter() {

    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var scheduleWorkoutInteractor: ScheduleWorkoutInteractor
    @Inject lateinit var elraLorRepository: ElraLorRepository
    @Inject lateinit var planInstanceRepository: PlanInstanceRepository
    @Inject lateinit var analyticsInteractor: AnalyticsInteractor

    val subscriptionHandler = CompositeSubscription()

    private lateinit var view: ScheduleWorkoutView

    fun attachView(view: ScheduleWorkoutView) {
        this.view = view
        coroutineScope.launch {
            // A workout that is not found leaves the header empty and, unlike in scheduleWorkout,
            // logs nothing.
            val elraLor = elraLorRepository.findByLocalIdAsync(view.getElraLorLocalId()) ?: return@launch
            view.showWorkoutName(elraLor.name)
            view.showAmountOfWeeks(elraLor.repeat)
            view.showDifficulty(elraLor.difficulty)
            view.showWorkoutImage(elraLor.thumbnail)
            view.showDefaultDays(elraLor.daysPerWeek)
        }
    }

    fun scheduleWorkout(options: ScheduleOptions) {
        // A missing date or missing days end the call silently: no loading state, no log and no
        // result.
        val startDate = options.startDate ?: return
        val endDate = options.endDate ?: return
        val selectedDays = options.selectedDays ?: return
        coroutineScope.launch {
            // The workout is loaded again rather than kept from attachView, so it reflects the
            // store at scheduling time.
            val elraLor = elraLorRepository.findByLocalIdAsync(view.getElraLorLocalId())
            if (elraLor == null) {
                Logger.log("Plan definition not found to schedule : ${view.getElraLorLocalId()}")
                return@launch
            }
            // Loading is shown only after the workout is found, so the not-found path never leaves
            // a spinner up.
            view.showLoading()
            // Every user gets an own plan instance over the same dates and weekdays.
            val activities = options.userWeights.map { userWeight ->
                scheduleWorkoutInteractor.schedule(elraLor, startDate, endDate, userWeight, selectedDays)
            }
            // Activities without a planned time are ignored. Activities planned at 500 and 200
            // millis give the one at 200; with none planned, first is null.
            val first = activities.flatten().filter { it.plannedFor != null }.minByOrNull { it.plannedFor!!.toMillis() }
            val parameters = AnalyticsParameterBuilder()
            parameters.putParameter(AnalyticsParameterEvent.CONTENT_NAME, elraLor.name)
            parameters.putParameter(AnalyticsParameterEvent.CONTENT_ID, elraLor.remoteId.toString())
            analyticsInteractor.trackActionWithParameters(AnalyticsEvent.ACTION_ADD_WORKOUT, parameters)
            view.hideLoading()
            // A single user gets no assigned message; two or more users get their count, e.g. 3
            // users show 3.
            if (options.userWeights.size > 1) {
                view.showAssignedMessage(options.userWeights.size)
            }
            // Without any planned activity, the start date is returned together with ids 0 and 0.
            view.returnPlanResult(
                first?.plannedFor ?: startDate,
                Pair(first?.planInstanceLocalId ?: 0L, first?.planInstanceRemoteId ?: 0L),
            )
        }
    }

    interface ScheduleWorkoutView {
        fun showWorkoutName(name: String)
        fun showAmountOfWeeks(weeks: Int)
        fun showDifficulty(difficulty: Difficulty)
        fun showWorkoutImage(imageUrl: String?)
        fun returnPlanResult(firstDay: Timestamp, planInstanceIdPair: Pair<Long, Long>)
        fun showLoading()
        fun hideLoading()
        fun showAssignedMessage(count: Int)
        fun getElraLorLocalId(): Long
        fun showDefaultDays(count: Int)
    }
}
