/*
 * Presents the detail screen for one workout plan. loadData fetches the plan by the id the view
 * supplies, caches it in result and switches the view's title, thumbnail, icons, options and
 * buttons to match. Scheduling takes two routes: multi-day plans open a schedule screen for the
 * chosen users, while single-day plans are scheduled directly on the view's start date inside a
 * coroutine. When the account has coaching features but no active member, both routes first open
 * the coach screen and park the follow-up step in pendingAction. Every Rx subscription goes into
 * one CompositeSubscription, and most actions read the cached result, so they depend on loadData
 * having delivered first.
 */
package velrato.android.virtuagym.presentation.screen.workout.detail.presenter

import android.content.Intent
import velrato.android.activity_core.domain.db.elralor.ElraLorDataMapper
import velrato.android.activity_core.domain.db.elralor.ElraLorRepository
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.analytics.AnalyticsEvent
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.analytics.AnalyticsParameterBuilder
import velrato.android.common.data.analytics.AnalyticsParameterEvent
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.user.UserWeight
import velrato.android.common.domain.sync.OnSyncFinishedAction
import velrato.android.common.domain.sync.SyncBus
import velrato.android.common.extensions.applySchedulers
import velrato.android.common.extensions.subscribeOnNext
import velrato.android.common.extensions.subscribeWithAction
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.common.presentation.navigation.ActivityTransition
import velrato.android.common.presentation.navigation.flowconfig.ActivityFlowConfig
import velrato.android.common.presentation.permission.PermissionChecker
import velrato.android.logging.Logger
import velrato.android.ui.activity.presentation.screen.workout.detail.model.CopyWorkoutInteractor
import velrato.android.ui.activity.presentation.screen.workout.detail.model.ScheduleWorkoutInteractor
import velrato.android.ui.activity.presentation.screen.workout.detail.model.WorkoutDetailActivityItem
import velrato.android.ui.activity.presentation.screen.workout.detail.model.WorkoutDetailRetrieveInteractor
import velrato.android.ui.activity.presentation.widget.activity.listitem.linked.LinkedActivitiesListItem
import velrato.android.virtuagym.data.location.MultiCallback
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.workout.browser.main.model.WorkoutInteractor
import velrato.android.virtuagym.presentation.screen.workout.schedule.view.ScheduleWorkoutActivity
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import kotlinx.coroutines.launch
import rx.subscriptions.CompositeSubscription
import java.io.Serializable
import javax.inject.Inject

class WorkoutDetailPresenter @Inject constructor() : ScreenPresenter() {

    lateinit var view: View
    /**
     * Collects the sync, load, delete and duplicate subscriptions so they can be ended together.
     */
    internal val subscriptions: CompositeSubscription = CompositeSubscription()

    @Inject lateinit var navigator: Navigator
    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var scheduleWorkout: ScheduleWorkoutInteractor
    @Inject lateinit var syncBus: SyncBus
    @Inject lateinit var workoutInteractor: WorkoutInteractor
    @Inject lateinit var copyWorkout: CopyWorkoutInteractor
    @Inject lateinit var elraLorRepository: ElraLorRepository
    @Inject lateinit var elraLorDataMapper: ElraLorDataMapper
    @Inject lateinit var retrieveInteractor: WorkoutDetailRetrieveInteractor
    @Inject lateinit var analyticsInteractor: AnalyticsInteractor
    @Inject lateinit var permissionChecker: PermissionChecker

    /**
     * Set only by loadData. deleteWorkout and onDuplicateButtonClicked read it without an
     * isInitialized check, so calling them before the first load throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var result: WorkoutDetailRetrieveInteractor.Result

    // Invoked with the selected users once the user selector returns.
    var pendingAction: ((List<UserWeight>) -> Unit)? = null

    /**
     * Recomputed on each load and false before the first one; openActivity uses it to decide the
     * visibility flag of the activity flow.
     */
    private var hasWeightedSets = false

    /**
     * Records the permanent denial in prefs, then re-runs the schedule flow so the user still
     * reaches scheduling.
     */
    fun onPermissionPermanentlyDenied() {
        VelratoAppBase.prefs.putString("notification_permission", "permanently_denied")
        onScheduleButtonClicked()
    }

    /**
     * The notification dialog's buttons report their own outcome (the request, or a permanent
     * denial); closing it by any route leaves no loading indicator behind.
     */
    fun onDialogDismissed() {
        view.hideLoading()
    }

    fun onScheduleButtonClicked() {
        // The notification prompt takes priority; scheduling only continues on a later call, for
        // example through onPermissionPermanentlyDenied.
        if (permissionChecker.shouldRequestNotifications()) {
            view.showNotificationPermissionPrompt()
        } else {
            if (shouldSelectUsers()) {
                // In coach mode the branch on isMultiDay runs later, inside the callback, with the
                // users picked on the coach screen rather than the active user.
                pendingAction = {
                    if (result.isMultiDay) {
                        navigateToScheduleWorkout(it)
                    } else {
                        coroutineScope.launch {
                            scheduleWorkoutOnSelectedDayForUsers(it)
                        }
                    }
                }
                navigator.openCoachScreen()
            } else {
                // Without a loaded plan it is unknown whether the plan is multi-day, so the click
                // does nothing.
                if (!::result.isInitialized) return
                if (result.isMultiDay) {
                    navigateToScheduleWorkout(listOf(userDetails.getActiveUserWeight()))
                } else {
                    coroutineScope.launch {
                        scheduleWorkoutOnSelectedDayForUsers(listOf((userDetails.getActiveUserWeight())))
                    }
                }
            }
        }
    }

    /**
     * Schedules a single-day plan for each given user on the view's start date. It reports the
     * first non-zero plan instance id back to the view, and the loading indicator is shown for the
     * whole run.
     */
    private suspend fun scheduleWorkoutOnSelectedDayForUsers(userWeights: List<UserWeight>) {
        view.showLoading()
        val elraLor = elraLorRepository.findByLocalIdAsync(view.getElraLorId())
        // If the plan is missing locally, the loading indicator is cleared and onPlanScheduled is
        // never called.
        if (elraLor == null) {
            Logger.log("Plan definition not found to schedule : ${view.getElraLorId()}")
            view.hideLoading()
            return
        }

        // One date is shared by every user, so all of them are scheduled on the same day.
        val dates = view.getStartDate()
        val activities = userWeights.map { userWeight ->
            val date = dates
            // The same date is passed as both the start and the end bound, and the weekday set
            // holds only that date's weekday.
            val scheduledWorkout = scheduleWorkout.schedule(
                elraLor,
                date,
                date,
                userWeight,
                setOf(date.dayOfWeek)
            )
            scheduledWorkout
        }
        val mergedActivities = activities
        // Takes the first non-zero id, checking each user's first scheduled item in order. For two
        // users whose first items carry 0 and 42, the result is 42. If there are no users, no
        // items or only zero ids, the result is 0.
        val planInstanceLocalId = mergedActivities.map {
            it.firstOrNull()?.planInstanceLocalId ?: 0L
        }.firstOrNull { id ->
            id != 0L
        } ?: 0L
        val analyticsParameterBuilder = AnalyticsParameterBuilder()
        analyticsParameterBuilder.putParameter(AnalyticsParameterEvent.CONTENT_NAME, elraLor.name)
        analyticsParameterBuilder.putParameter(AnalyticsParameterEvent.CONTENT_ID, elraLor.remoteId.toString())
        analyticsInteractor.trackActionWithParameters(AnalyticsEvent.ACTION_ADD_WORKOUT, analyticsParameterBuilder)

        // The assigned-count message only appears in coach mode, for example "2" when two members
        // were picked.
        if (shouldSelectUsers()) {
            view.showAssignedMessage(userWeights.size)
        }
        view.hideLoading()
        view.onPlanScheduled(planInstanceLocalId)
    }

    /**
     * Opens the schedule screen with the users, the start date in millis and the plan's local id.
     * The request code 22 identifies its result. The !! throws if the loaded plan has no local id.
     */
    private fun navigateToScheduleWorkout(userWeights: List<UserWeight>) {
        if (!::result.isInitialized) return
        val startDate = view.getStartDate()
        val elraLorId = result.elraLor.localId!!
        val intent = Intent(navigator.activity, ScheduleWorkoutActivity::class.java)
        intent.putExtra("extra_workout_user_weights", userWeights as Serializable)
        intent.putExtra("extra_workout_start_date", startDate.toMillis())
        intent.putExtra("extra_plan_definition_local_id", elraLorId)
        navigator.startActivityForResultWithTransition(
            intent,
            22,
            ActivityTransition.PUSH_IN_FROM_RIGHT
        )
    }

    /**
     * A finished sync reloads the workout, so changes from the server show while the screen is
     * open; the subscription ends with the others in onPause.
     */
    fun subscribeToOnSyncFinished() {
        subscriptions.add(SyncBus.subscribeSyncFinished(object : OnSyncFinishedAction() {
            override fun onSyncFinished() {
                loadData()
            }
        }))
    }

    /**
     * Each call adds a new subscription, so a sync-triggered reload runs alongside any earlier
     * ones. A null result is skipped and leaves the cached state unchanged.
     */
    fun loadData() {
        subscriptions.add(
            retrieveInteractor
                .retrieve(view.getElraLorId())
                .applySchedulers()
                .subscribeOnNext { result: WorkoutDetailRetrieveInteractor.Result? ->
                    if (result == null) {
                        return@subscribeOnNext
                    }
                    this.result = result
                    val items: List<ListItem> = result.items
                    hasWeightedSets = items.any { it.isWeighted() }
                    view.setItems(items)
                    val elraLor = result.elraLor

                    // remoteId may be null here.
                    Logger.logWithTag("${elraLor.remoteId}", "Plan Definition Remote Id")

                    val thumbnail = elraLor.thumbnail ?: ""
                    view.setTitle(elraLor.name)
                    view.showThumbnail(thumbnail)

                    // Pro-only plans show the pro icon; all others hide it.
                    if (elraLor.proOnly) {
                        view.showProIcon()
                    } else {
                        view.hideProIcon()
                    }
                    // The action button is only ever shown here, never hidden, so a reload that
                    // loses the activity items keeps it visible.
                    if (items.any { it is WorkoutDetailActivityItem || it is LinkedActivitiesListItem<*> }) {
                        view.showActionButton()
                    }
                    // Edit and delete are offered only for the user's own plans; duplicate is
                    // offered for every plan.
                    if (elraLor.isMine) {
                        view.showEditOption()
                        view.showDeleteOption()
                    }
                    view.showDuplicateOption()
                    if (result.isMultiDay) {
                        view.showAddButton()
                        view.showPlanThisWorkoutText()
                    } else {
                        view.showStartOrAddToDayText()
                        view.hideAddButton()
                    }

                    // An empty name is tracked as "undefined", and a null remote id as "0".
                    val workoutName = if (result.name.isNotEmpty()) {
                        result.name
                    } else {
                        "undefined"
                    }
                    val analyticsParameterBuilder = AnalyticsParameterBuilder()
                    analyticsParameterBuilder.putParameter(AnalyticsParameterEvent.CONTENT_NAME, workoutName)
                    analyticsParameterBuilder.putParameter(AnalyticsParameterEvent.CONTENT_ID, (result.elraLor.remoteId ?: 0L).toString())
                    analyticsInteractor.trackScreenWithParameters(AnalyticsScreen.WORKOUT_DETAIL, analyticsParameterBuilder)
                }
        )
    }

    /**
     * An item counts as weighted when any of its sets has a weight amount above zero. For a linked
     * group, any linked WorkoutDetailActivityItem qualifies. A null activity or an empty set list
     * gives false, as does any other item type.
     */
    private fun ListItem.isWeighted(): Boolean {
        return when (this) {
            is WorkoutDetailActivityItem -> activity?.sets.orEmpty().any { it.weight.amount > 0 }
            is LinkedActivitiesListItem<*> -> linkedActivities.any {
                it is WorkoutDetailActivityItem && it.activity?.sets.orEmpty().any { set -> set.weight.amount > 0 }
            }
            else -> false
        }
    }

    /**
     * Opens the activity detail as selected. When no loaded item has weighted sets, isVisible is
     * set to false on the flow config.
     */
    fun openActivity(item: WorkoutDetailActivityItem) {
        val activityFlowConfigBuilder = ActivityFlowConfig.Builder().apply {
            isSelected = true
            position = R.string.activity_read_only_message_workout
        }
        if (!hasWeightedSets) {
            activityFlowConfigBuilder.isVisible = false
        }
        navigator.openActivityDetail(item.itemId, item.groupId, activityFlowConfigBuilder.build())
    }

    /**
     * Passes the cached plan to ElraLorDataMapper.saveOrDelete and closes the activity on
     * emission.
     */
    fun deleteWorkout() {
        subscriptions.add(ElraLorDataMapper.saveOrDelete(result.elraLor)
            .applySchedulers()
            .subscribeOnNext { navigator.activity.finish() }
        )
    }

    /**
     * A non-pro user gets the upgrade message when the count is at least 1 or the plan is
     * pro-only. With a count of 0 and a plan that is not pro-only, the copy runs. Pro users always
     * copy. Each emission of the count stream repeats this check.
     */
    fun onDuplicateButtonClicked() {
        subscriptions.add(
            workoutInteractor.observeAvailableCount()
                .subscribeOnNext { count ->
                    if (!userDetails.isPro && (count >= 1 || result.elraLor.proOnly)) {
                        view.showUpgradeMessage()
                    } else {
                        subscriptions.add(
                            copyWorkout.copyWorkout(result.elraLor)
                                .applySchedulers()
                                .subscribeWithAction(MultiCallback(this, 2))
                        )
                    }
                })
    }

    /**
     * Always goes to the schedule screen regardless of isMultiDay. In coach mode it first waits
     * for the member selection.
     */
    fun onFabButtonClicked() {
        if (shouldSelectUsers()) {
            pendingAction = { navigateToScheduleWorkout(it) }
            navigator.openCoachScreen()
        } else {
            navigateToScheduleWorkout(listOf(userDetails.getActiveUserWeight()))
        }
    }

    /**
     * True when coaching features are on and the active user id is zero or negative, meaning the
     * target users must be picked on the coach screen.
     */
    private fun shouldSelectUsers(): Boolean {
        return userDetails.hasCoachingFeatures() && userDetails.getActiveUserId() <= 0
    }

    /**
     * Implemented by the screen. getElraLorId feeds loading and scheduling, and getStartDate
     * supplies the date for both scheduling routes.
     */
    interface View {
        fun getStartDate(): Timestamp
        fun getElraLorId(): Long

        fun showDuplicateOption()

        fun showDeleteConfirmation()

        fun showUpgradeMessage()

        fun showThumbnail(url: String)

        fun hideProIcon()

        fun showLoading()

        fun hideLoading()

        fun onPlanScheduled(planInstanceId: Long)

        fun closeAsDeleted()

        fun setTitle(title: String)

        fun setItems(items: List<ListItem>)

        fun showNotificationPermissionPrompt()

        fun showProIcon()

        fun showStartOrAddToDayText()

        fun showPlanThisWorkoutText()

        fun showAddButton()

        fun hideAddButton()

        fun showAssignedMessage(count: Int)

        fun showDeleteOption()

        fun showEditOption()

        fun showActionButton()

        fun showEditRestrictionDialog()
    }

    companion object {
        const val placeholderIndex: Int = 0
    }
}
