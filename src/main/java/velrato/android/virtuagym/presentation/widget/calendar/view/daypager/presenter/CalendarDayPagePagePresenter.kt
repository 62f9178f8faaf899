/*
 * Loads the diary items shown on one calendar day page and carries out the actions a user picks
 * for one of them: mark as done, move, duplicate and delete. onActionSelected stores the chosen
 * item in selectedItem, and the move, copy, delete and mark-done paths all read it from there, so
 * it must run first. Database work runs on Dispatchers.Default inside scope coroutines, and every
 * call back into the view switches to Dispatchers.Main. Deleting takes two calls: onActionSelected
 * either offers plan delete options or sets a single-day option, and confirmDelete then acts on
 * selectedDeleteTrainingOption. loadItems compares each freshly loaded list with the previous one,
 * so it can animate items that became done, scroll to a removed item, or flag newly added items.
 */
package velrato.android.virtuagym.presentation.widget.calendar.view.daypager.presenter

import androidx.core.util.Pair
import velrato.android.activity_core.domain.db.activity.ActivityDataMapper
import velrato.android.activity_core.domain.db.activity.ActivityRepository
import velrato.android.activity_core.domain.db.activity.ActivityTable
import velrato.android.activity_core.domain.db.activitydefinition.ActivityDefinitionTable
import velrato.android.activity_core.domain.db.planinstance.DeletePlanInstanceInteractor
import velrato.android.activity_core.domain.db.planinstance.PlanInstanceDurationInteractor
import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.trainingsessions.domain.TrainingSessionInteractor
import velrato.android.common.data.analytics.AnalyticsEvent
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.analytics.AnalyticsParameterBuilder
import velrato.android.common.data.analytics.AnalyticsParameterEvent
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.data.db.Repository
import velrato.android.common.data.db.SqlQueryBuilder
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.extensions.await
import android.text.format.DateUtils
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.base.Presenter
import velrato.android.common.presentation.widget.confirmation.model.ConfirmationTextFactory
import velrato.android.ui.activity.domain.model.activity.CopyActivitiesInteractor
import velrato.android.ui.activity.domain.model.activity.MoveActivitiesInteractor
import velrato.android.virtuagym.presentation.screen.diary.detail.model.DeleteTrainingOption
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryActivitiesItem
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryEventItem
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryItemClickInteractor
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryModifiedActivitiesData
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryVideoWorkoutItem
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryWorkoutItem
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DoableDiaryItem
import velrato.android.virtuagym.presentation.widget.calendar.view.daypager.model.CalendarDayPageInteractor
import velrato.android.virtuagym.presentation.widget.calendar.view.filter.CalendarActionsOptionItem
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Only the empty constructor is injected; all collaborators arrive through field injection, so
 * none of them can be used until injection has finished.
 */
class CalendarDayPagePagePresenter @Inject constructor() : Presenter() {

    @Inject lateinit var analyticsInteractor: AnalyticsInteractor
    @Inject lateinit var interactor: CalendarDayPageInteractor
    @Inject lateinit var activityRepository: ActivityRepository
    @Inject lateinit var activityDataMapper: ActivityDataMapper
    @Inject lateinit var moveActivitiesInteractor: MoveActivitiesInteractor
    @Inject lateinit var copyActivitiesInteractor: CopyActivitiesInteractor
    @Inject lateinit var deletePlanInstanceInteractor: DeletePlanInstanceInteractor
    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var diaryItemClickInteractor: DiaryItemClickInteractor
    @Inject lateinit var planInstanceDurationInteractor: PlanInstanceDurationInteractor
    @Inject lateinit var confirmationTextFactory: ConfirmationTextFactory

    /**
     * Must be attached before any method that talks to the view runs, since lateinit throws if it
     * is read unset.
     */
    lateinit var view: View
    /**
     * Set by onActionSelected and read by every action path; calling copy, move or delete before
     * it throws on the unset lateinit.
     */
    lateinit var selectedItem: ListItem
    /**
     * Read by confirmDelete; onActionSelected assigns it only for items that are not multi-day
     * plans.
     */
    lateinit var selectedDeleteTrainingOption: DeleteTrainingOption

    /**
     * Holds the list from the previous loadItems call, which the next call diffs against to decide
     * on moves and scrolls.
     */
    var items: List<ListItem> = ArrayList()
    /**
     * Rebuilt on each multi-day delete request, in the same order as the resource ids passed to
     * showDeleteOptions.
     */
    var deleteTrainingOptions: ArrayList<DeleteTrainingOption> = ArrayList()

    /**
     * Callbacks the presenter drives; the presenter only calls them from the main dispatcher or
     * from the caller's thread.
     */
    interface View {
        val currentDate: Timestamp

        fun showEmptyDayView(date: Timestamp)
        fun hideList()
        fun hideEmptyView()

        fun showActions(calendarActionOptions: List<CalendarActionsOptionItem>, item: ListItem)
        fun moveItem(item: ListItem, fromIndex: Int, toIndex: Int)
        fun scrollToPosition(index: Int)
        fun showMessage(message: String)
        fun showDeleteOptions(deleteTrainingOptions: ArrayList<Int>)
        fun showDeleteConfirmation(textResource: Int)
        fun openActionScreen(calendarActionsOptionItem: CalendarActionsOptionItem)

        fun setItems(items: List<ListItem>)
        fun refresh()
        fun notifyItemsChanged()
        fun onNoContentActionClicked()
    }

    /**
     * Copying involves two steps:
     *
     * 1. Check if the selected item is a [DiaryWorkoutItem],
     * otherwise we copy all activities which are from the same day but not from a plan itself.
     *
     * 2. Copy it.
     *
     */
    internal suspend fun copyItemTo(newDate: Timestamp) {
        // A null result means the selected item type has no activities to act on, so the copy ends
        // quietly with no message.
        val activities = getActivitiesForCurrentItem() ?: return

        // Throws if any loaded activity has no local id.
        val activityIds = activities.map { it.localId!! }

        // External activities are counted as failed copies
        val externalActivityCount = when (selectedItem) {
            is DiaryActivitiesItem -> (selectedItem as DiaryActivitiesItem).amountOfExternalActivities
            is DiaryWorkoutItem -> (selectedItem as DiaryWorkoutItem).amountOfExternalActivities
            else -> 0
        }

        trackActivityEvent(AnalyticsEvent.ACTION_ACTIVITY_DUPLICATE)

        // Workout items keep their plan instance ids when copied; other items only pass whether
        // they belong to a training session.
        val activitiesCopy = if (selectedItem is DiaryWorkoutItem) {
            val workoutItem = selectedItem as DiaryWorkoutItem
            copyActivitiesInteractor.copyPlanInstanceActivitiesToDate(activityIds, newDate, workoutItem.planInstanceLocalId, workoutItem.planInstanceRemoteId)
        } else {
            val isTrainingSession = !getTrainingSessionGuid().isNullOrEmpty()
            copyActivitiesInteractor.copyActivitiesToDate(activityIds, newDate, isTrainingSession)
        }

        // Counting what really came back means a partial copy shows up in the failure count.
        val copiedActivityCount = activitiesCopy.size // We check against how many we actually have copied and not how many we wanted to copy
        // For example, 5 ids with 4 copied and 2 external activities gives 5 - 4 + 2 = 3 failures.
        val failedCount = activityIds.size - copiedActivityCount + externalActivityCount
        // Any failure replaces the success text, so a partly failed copy never reports the day it
        // was copied to.
        val confirmationText = if (failedCount > 0) {
            confirmationTextFactory.resourceRetriever.getQuantityString(R.plurals.confirmation_activity_copy_failed, failedCount, failedCount)
        } else {
            confirmationTextFactory.resourceRetriever.getQuantityStringWithArgs(R.plurals.confirmation_copied_activities, copiedActivityCount, copiedActivityCount, confirmationTextFactory.getDayLabel(newDate))
        }
        // The message is built off the main thread, but the view is only touched on Main.
        withContext(Dispatchers.Main) {
            view.showMessage(confirmationText)
        }

        // Uses the source activities, so it is the original plan instance whose start and end
        // times get recomputed.
        updatePlanInstanceDuration(activities)
    }

    internal suspend fun moveItemTo(newDate: Timestamp) {
        // Moving to the page's own day is a no-op: nothing is tracked and no message is shown.
        if (newDate.isSameDay(view.currentDate)) {
            return
        }

        val activities = getActivitiesForCurrentItem() ?: return

        trackActivityEvent(AnalyticsEvent.ACTION_ACTIVITY_MOVE)

        val activityIds = activities.map { it.localId!! }

        // Workout moves carry plan instance ids, and afterwards the training session's activities
        // are cleared by guid when one exists.
        if (selectedItem is DiaryWorkoutItem) {
            val workoutItem = selectedItem as DiaryWorkoutItem
            moveActivitiesInteractor.movePlanInstanceActivitiesToDate(activityIds, newDate, workoutItem.planInstanceLocalId, workoutItem.planInstanceRemoteId)

            val guid = getTrainingSessionGuid()
            if (guid != null) {
                TrainingSessionInteractor.clearTrainingSessionActivities(guid)
            }
        } else {
            // Non-workout moves pass the guid itself, which may be null, rather than a flag.
            moveActivitiesInteractor.moveActivitiesToDate(activityIds, newDate, getTrainingSessionGuid())
        }

        // Unlike copying, the message uses the requested count and does not check how many
        // activities were actually moved.
        val confirmationText = confirmationTextFactory.resourceRetriever.getQuantityStringWithArgs(R.plurals.confirmation_moved_activities, activityIds.size, activityIds.size, confirmationTextFactory.getDayLabel(newDate))
        withContext(Dispatchers.Main) {
            view.showMessage(confirmationText)
        }

        updatePlanInstanceDuration(activities)
    }

    /**
     * With no failures an empty string is still passed to showMessage.
     */
    internal fun updateDiaryItemCount(failedCount: Int) {
        val confirmationText = if (failedCount > 0) {
            confirmationTextFactory.resourceRetriever.getQuantityString(R.plurals.confirmation_activity_delete_failed, failedCount, failedCount)
        } else {
            ""
        }
        view.showMessage(confirmationText)
    }

    /**
     * Entry point after the date picker closes; the work is launched so the caller returns at
     * once.
     */
    fun onDatePickerDateSelected(selectedDate: Timestamp, action: CalendarActionsOptionItem) {
        scope.launch {
            datePickerDateSelectedAsync(action, selectedDate)
        }
    }

    /**
     * Only DUPLICATE and MOVE are handled; any other action throws, and the null-asserted date
     * throws if absent. Both are normalised to midnight.
     */
    private suspend fun datePickerDateSelectedAsync(action: CalendarActionsOptionItem, date: Timestamp?) = withContext(Dispatchers.Default) {
        when (action) {
            CalendarActionsOptionItem.DUPLICATE -> copyItemTo(date!!.withTime(0, 0, 0))
            CalendarActionsOptionItem.MOVE -> moveItemTo(date!!.withTime(0, 0, 0))
            else -> throw IllegalArgumentException("Action not implemented!")
        }

        // The refresh runs after either action has finished its database work and its message.
        withContext(Dispatchers.Main) {
            view.refresh()
        }
    }

    /**
     * Users with coaching features are tracked under the coach client plan screen instead of the
     * home calendar.
     */
    private fun trackActivityEvent(event: AnalyticsEvent) {
        var screenName = AnalyticsScreen.HOME_CALENDAR.screenName
        if (userDetails.hasCoachingFeatures()) {
            screenName = AnalyticsScreen.COACH_CLIENT_DETAIL_PLAN.screenName
        }
        val parameterBuilder = AnalyticsParameterBuilder().apply {
            putParameter(AnalyticsParameterEvent.SOURCE, screenName)
        }
        analyticsInteractor.trackActionWithParameters(event, parameterBuilder)
    }

    private suspend fun updatePlanInstanceDuration(activities: List<Activity>) {
        // An empty list has no plan instance to update.
        val firstActivity = activities.firstOrNull() ?: return
        // Null ids become 0, so a plan instance known by only one of its ids still counts as part
        // of a plan.
        val firstActivityPlanInstanceIds = Pair.create(firstActivity.planInstanceLocalId ?: 0L, firstActivity.planInstanceRemoteId ?: 0L)

        // Only when both ids are 0 is the activity treated as outside any plan.
        if (firstActivityPlanInstanceIds.first == 0L && firstActivityPlanInstanceIds.second == 0L) {
            // Do nothing if not part of a plan
            return
        }

        planInstanceDurationInteractor.updateStartAndEndTimes(firstActivityPlanInstanceIds, true)
    }

    /**
     * The cast happens before launching, so a non-workout selection throws on the caller's thread
     * rather than inside the coroutine.
     */
    private fun deletePlanFromDayAndFuture(startDate: Timestamp) {
        val item = selectedItem as DiaryWorkoutItem
        scope.launch {
            deletePlanFromDayAndFutureAsync(item, startDate)
        }
    }

    private suspend fun deletePlanFromDayAndFutureAsync(item: DiaryWorkoutItem, startDate: Timestamp) = withContext(Dispatchers.Default) {
        // Works back to the plan's first day: with planCurrentDay 3 and an item on the 10th, it
        // subtracts 2 days and yields the 8th at midnight.
        val planInstanceStartDate = Timestamp.Factory.fromMillis(item.timestamp.toMillis() - (item.planCurrentDay - 1) * DateUtils.DAY_IN_MILLIS).withTime(0, 0, 0)
        // If deletion starts on the plan's first day, nothing of the plan remains, so the whole
        // instance and its activities are removed.
        if (planInstanceStartDate.isSameDay(startDate)) {
            deletePlanInstanceInteractor.deletePlanInstanceWithActivities(item.trainingSessionGuid, item.planInstanceLocalId, item.planInstanceRemoteId)
        } else {
            deletePlanInstanceInteractor.deletePlanInstanceFromDayAndFuture(item.planInstanceLocalId, item.planInstanceRemoteId, startDate, item.trainingSessionGuid)
        }
        // Runs the activity lookup for the selected item again and reports how many of those could
        // not be deleted.
        deleteActivities()
    }

    private suspend fun deletePlanFromAllDaysAsync(item: DiaryWorkoutItem) = withContext(Dispatchers.Default) {
        deletePlanInstanceInteractor.deletePlanInstanceWithActivities(item.trainingSessionGuid, item.planInstanceLocalId, item.planInstanceRemoteId)
        deleteActivities()
    }

    private suspend fun deleteAllActivitiesFromItemAsync() = withContext(Dispatchers.Default) {
        deleteActivities()
    }

    /**
     * Shared tail of all delete paths: deletes, reports failures and refreshes.
     */
    private suspend fun deleteActivities() {
        val activities = getActivitiesForCurrentItem() ?: return
        // An activity counts as deleted when updateOrDelete reports more than zero affected rows;
        // 4 activities with 3 deleted report 1 failure.
        val deletedCount = activities.count { ActivityDataMapper.updateOrDelete(it).await() > 0 }
        withContext(Dispatchers.Main) {
            updateDiaryItemCount(activities.size - deletedCount)
            view.refresh()
        }
    }

    /**
     * A null activity list skips straight to the refresh.
     */
    private suspend fun markAsDone() {
        getActivitiesForCurrentItem()?.forEach { markActivityAsDone(it) }
        withContext(Dispatchers.Main) {
            view.refresh()
        }
    }

    /**
     * Each supported item type has its own lookup; any other type yields null, which makes the
     * callers stop early.
     */
    internal suspend fun getActivitiesForCurrentItem(): List<Activity>? {
        return withContext(Dispatchers.Default) {
            when (selectedItem) {
                is DiaryWorkoutItem -> {
                    val item = selectedItem as DiaryWorkoutItem
                    // Workout items load the plan's activities for the item's day and the active
                    // user.
                    activityRepository.findAllActivitiesInPlanOnDay(item.timestamp, item.planInstanceLocalId, item.planInstanceRemoteId, userDetails.activeUserId.toLong())
                }

                is DiaryActivitiesItem -> {
                    val activeUserId = userDetails.activeUserId
                    // Keeps only standalone activities: none tied to a plan instance, event or
                    // external source, and with content type 0.
                    val whereMandatoryActivities: String = " AND (" +
                            ActivityTable.planInstanceLocalIdColumn + " IS NULL  AND " +
                            ActivityTable.planInstanceIdColumn + " IS NULL  AND " +
                            ActivityTable.eventIdColumn + " IS NULL  AND " +
                            ActivityTable.externalActivityIdColumn + " IS NULL AND " + ActivityDefinitionTable.CONTENT_TYPE_COLUMN + " = 0)"

                    // Joined so the content type column from the activity definition table can be
                    // filtered.
                    val activityDefinitionLeftJoin = String.format(
                        "%s.%s = %s.%s",
                        ActivityTable.tableName,
                        ActivityTable.activityDefinitionIdColumn,
                        ActivityDefinitionTable.TABLE_NAME,
                        ActivityDefinitionTable.ID_COLUMN
                    )

                    // Note that localId and remoteId are foreign columns represented in the training session activity instance table
                    val trainingSessionActivityInstanceLeftJoin = String.format(
                        "(%s.%s = %s.%s OR %s.%s = %s.%s)",
                        ActivityTable.tableName,
                        ActivityTable.remoteIdColumn,
                        "training_session_activity_instance",
                        "remote_id",
                        ActivityTable.tableName,
                        ActivityTable.idColumn,
                        "training_session_activity_instance",
                        "local_id"
                    )

                    val sqlQueryBuilder = SqlQueryBuilder()

                    // Restricts to the item's day from midnight to end of day, skips rows flagged
                    // deleted, and limits to the active user.
                    sqlQueryBuilder.select(ActivityTable.tableName + ".*").from(ActivityTable.tableName)
                        .leftJoin(ActivityDefinitionTable.TABLE_NAME).on(activityDefinitionLeftJoin)
                        .leftJoin("training_session_activity_instance").on(trainingSessionActivityInstanceLeftJoin)

                        .where(ActivityTable.timestampColumn).whereGreaterOrEqual((selectedItem as DiaryActivitiesItem).timestamp.withTime(0, 0, 0).toMillis())
                        .addAndCondition(ActivityTable.timestampColumn).whereLessOrEqual(
                            (selectedItem as DiaryActivitiesItem).timestamp.endOfDay().toMillis()
                        ).addAndCondition(ActivityTable.tableName + "." + ActivityTable.deletedColumn).whereEquals(0)
                        .addAndCondition(ActivityTable.userIdColumn).whereEquals(activeUserId)

                        .addAndCondition("training_session_activity_instance.training_session_guid").let {
                            // A null or empty guid asks for activities in no training session;
                            // otherwise only that session's activities match.
                            val guid = (selectedItem as DiaryActivitiesItem).trainingSessionGuid
                            if (guid == null || guid.isEmpty()) {
                                it.whereIsNull()
                            } else {
                                it.whereEquals(guid)
                            }
                        }

                        .appendRaw(whereMandatoryActivities).orderBy(ActivityTable.orderColumn)

                    // The built SQL runs as a raw query and each row is mapped with the
                    // repository's activity mapper.
                    val activityMapper = activityRepository.activityMapper
                    return@withContext Repository.queryMapped(sqlQueryBuilder.build().sql, activityMapper)
                }

                is DiaryVideoWorkoutItem -> {
                    // A video workout is a single activity; the null assertion throws if its local
                    // id no longer resolves.
                    return@withContext listOf(activityRepository.findByLocalIdAsync((selectedItem as DiaryVideoWorkoutItem).videoActivityLocalId)!!)
                }
                else -> return@withContext null
            }
        }
    }

    /**
     * Only workout and activity items carry a training session guid; other types give null.
     */
    private fun getTrainingSessionGuid(): String? {
        return when (selectedItem) {
            is DiaryWorkoutItem -> {
                (selectedItem as DiaryWorkoutItem).trainingSessionGuid
            }
            is DiaryActivitiesItem -> {
                (selectedItem as DiaryActivitiesItem).trainingSessionGuid
            }
            else -> null
        }
    }

    /**
     * The item is stored before branching, so later steps such as confirmDelete and the date
     * picker callback act on it.
     */
    fun onActionSelected(action: CalendarActionsOptionItem, selectedItem: ListItem) {
        this.selectedItem = selectedItem

        when (action) {
            // Marking as done needs no confirmation and runs straight away.
            CalendarActionsOptionItem.MARK_AS_DONE -> scope.launch {
                markAsDone()
            }
            // These two need a target date, so the view opens its own screen and later calls
            // onDatePickerDateSelected.
            CalendarActionsOptionItem.MOVE,
            CalendarActionsOptionItem.DUPLICATE -> view.openActionScreen(action)
            // Only workouts spanning more than one day offer a choice; everything else goes
            // straight to a single-day confirmation.
            CalendarActionsOptionItem.DELETE -> if (this.selectedItem is DiaryWorkoutItem &&
                (this.selectedItem as DiaryWorkoutItem).planTotalDays > 1
            ) {
                val deleteOptionDescriptions = ArrayList<Int>()
                deleteTrainingOptions = ArrayList()

                // DELETE_THIS_DAY
                deleteTrainingOptions.add(DeleteTrainingOption.DELETE_THIS_DAY)

                // DELETE_THIS_DAY_AND_FUTURE_DAYS
                if ((this.selectedItem as DiaryWorkoutItem).timestamp.isToday()) {
                    // For due today items we use different wording than the default one
                    deleteTrainingOptions.add(DeleteTrainingOption.DELETE_TODAY_AND_FUTURE_DAYS)
                } else {
                    deleteTrainingOptions.add(DeleteTrainingOption.DELETE_THIS_DAY_AND_FUTURE_DAYS)
                }

                // DELETE_ALL_DAYS
                deleteTrainingOptions.add(DeleteTrainingOption.DELETE_ALL_DAYS)

                // The view receives only the name resources, in the same order as
                // deleteTrainingOptions.
                for (deleteOption in deleteTrainingOptions) {
                    deleteOptionDescriptions.add(deleteOption.nameResId)
                }

                view.showDeleteOptions(deleteOptionDescriptions)
            } else {
                // Setting the option here is what lets confirmDelete run without a prior option
                // choice.
                selectedDeleteTrainingOption = DeleteTrainingOption.DELETE_THIS_DAY
                view.showDeleteConfirmation(selectedDeleteTrainingOption.confirmationResId)
            }
            else -> {}
        }
    }

    fun confirmDelete() {
        // Every plan branch casts selectedItem to DiaryWorkoutItem, so it throws for other item
        // types.
        when (selectedDeleteTrainingOption) {
            DeleteTrainingOption.DELETE_ALL_DAYS -> {
                val item = selectedItem as DiaryWorkoutItem
                scope.launch {
                    deletePlanFromAllDaysAsync(item)
                }
            }

            DeleteTrainingOption.DELETE_THIS_DAY_AND_FUTURE_DAYS -> {
                val diaryWorkoutItem = selectedItem as DiaryWorkoutItem
                // The item's own date, at midnight, is used as the start day for deleting.
                val today = diaryWorkoutItem.timestamp
                deletePlanFromDayAndFuture(today.withTime(0, 0, 0))
            }

            DeleteTrainingOption.DELETE_TODAY_AND_FUTURE_DAYS -> {
                // Deletion starts from the current day at midnight, whatever day the item is on.
                deletePlanFromDayAndFuture(Timestamp.Factory.now().withTime(0, 0, 0))
            }

            else -> scope.launch {
                deleteAllActivitiesFromItemAsync()
            }
        }

        // Tracked right after launching, before the delete coroutine has finished.
        trackActivityEvent(AnalyticsEvent.ACTION_ACTIVITY_DELETE)
    }

    /**
     * Reloads the page for the view's current date; newActivitiesData, when given, names what was
     * just added so it can be flagged.
     */
    fun loadItems(newActivitiesData: DiaryModifiedActivitiesData?) {
        scope.launch {
            val date = view.currentDate
            val items = interactor.loadDayItems(date)
            if (items.isNotEmpty()) {
                var hasScrolledToRemovedItem = false
                var hasMovedItem = false

                when {
                    // The list shrank: scroll to the first old item whose uniqueId is gone, and
                    // skip the usual full update.
                    this@CalendarDayPagePagePresenter.items.size > items.size -> {
                        val removedItemIndex = this@CalendarDayPagePagePresenter.items.indexOfFirst { oldItem -> !items.any { item -> item.uniqueId == oldItem.uniqueId } }
                        val shouldScrollToTop = removedItemIndex >= 0
                        if (shouldScrollToTop) {
                            view.scrollToPosition(removedItemIndex)
                        }
                        hasScrolledToRemovedItem = shouldScrollToTop
                        this@CalendarDayPagePagePresenter.items = items
                    }
                    // Same or larger list: look for items that became done and were pushed further
                    // down.
                    this@CalendarDayPagePagePresenter.items.isNotEmpty() -> {
                        for ((i, newItem) in items.withIndex()) {
                            // Old and new items are matched by both view type and uniqueId.
                            val indexOfOldItem = this@CalendarDayPagePagePresenter.items.indexOfFirst { item -> item.viewType == newItem.viewType && item.uniqueId == newItem.uniqueId }
                            if (indexOfOldItem < 0) {
                                // Item was not present before, nothing to move
                                continue
                            }

                            // Matched items are cast to DoableDiaryItem, so any other item type
                            // here throws.
                            val newItemIsDone = (newItem as DoableDiaryItem).isDone
                            val oldItemIsDone = (this@CalendarDayPagePagePresenter.items[indexOfOldItem] as DoableDiaryItem).isDone

                            // For example, an item at old index 1 that was not done and is now
                            // done at index 3 triggers moveItem from 1 to 3.
                            if (newItemIsDone && i > indexOfOldItem && !oldItemIsDone) {
                                view.moveItem(newItem, indexOfOldItem, i)
                                hasMovedItem = true
                            }
                        }
                        this@CalendarDayPagePagePresenter.items = items
                    }
                    else -> this@CalendarDayPagePagePresenter.items = items
                }

                // Nothing was moved or scrolled to: mark the newly added items and show the whole list
                if (!hasMovedItem && !hasScrolledToRemovedItem) {
                    if (newActivitiesData != null) {
                        for (listItem in items) {
                            // Only items whose view type matches the newly added data are checked.
                            if (listItem.viewType == newActivitiesData.diaryViewType) {
                                when (listItem) {
                                    is DiaryWorkoutItem -> {
                                        // A workout counts as new when its plan instance local id
                                        // matches.
                                        listItem.isNewAdded = listItem.planInstanceLocalId == newActivitiesData.planInstanceLocalId
                                    }

                                    is DiaryActivitiesItem -> {
                                        // Only session-free activity items on the same day are
                                        // checked; equal counts mark it new, a different count
                                        // marks it updated.
                                        if (listItem.timestamp.isSameDay(newActivitiesData.timestamp)
                                            && (listItem.trainingSessionGuid.isNullOrEmpty())
                                        ) {
                                            listItem.isNewAdded = listItem.amountOfActivities == newActivitiesData.amountOfActivities
                                            listItem.hasUpdatedData = listItem.amountOfActivities != newActivitiesData.amountOfActivities
                                        }
                                    }

                                    is DiaryVideoWorkoutItem -> {
                                        // Lazy, so the list search only runs when the video id
                                        // already matches; only the last video workout in the list
                                        // can be flagged.
                                        val isTrackedVideoWorkoutTheMostRecentSavedDiaryItem by lazy { items.lastOrNull { it is DiaryVideoWorkoutItem } == listItem }
                                        listItem.isNewAdded = listItem.videoId == newActivitiesData.videoId && isTrackedVideoWorkoutTheMostRecentSavedDiaryItem
                                    }

                                    is DiaryEventItem -> {
                                        listItem.isNewAdded = listItem.eventId == newActivitiesData.eventId
                                    }

                                    else -> {}
                                }
                            }
                        }
                    }

                    // Stored before the view calls, so the next load diffs against this list.
                    this@CalendarDayPagePagePresenter.items = items

                    // The view is told to hide the empty state, notified of changes, and then
                    // given the full list.
                    view.hideEmptyView()

                    view.notifyItemsChanged()

                    view.setItems(items)
                }
            } else {
                // An empty day hides the list and shows the empty view for that date; items is
                // left unchanged.
                view.hideList()
                view.showEmptyDayView(date)
            }
        }
    }
}
