/*
 * Loads the activity markers for the month that a calendar page displays and hands them to the
 * page's view. loadDayItems first subscribes to day clicks on the page bus. Then, only when the
 * view reports a month setup whose showActions is false, it launches a coroutine. That coroutine
 * builds one SQL query over the activity and activity definition tables, runs it through the
 * repository, stores the result in items and then calls showItems. The view, the repository and
 * the bus are lateinit properties read during loadDayItems, so all three must be assigned before
 * it runs.
 */
package velrato.android.ui.activity.presentation.widget.monthcalendar._page.presenter

import androidx.camera.camera2.internal.compat.workaround.SharedCallbacks
import velrato.android.activity_core.domain.db.activity.ActivityTable
import velrato.android.activity_core.domain.db.activitydefinition.ActivityDefinitionTable
import velrato.android.common.data.db.SqlQueryBuilder
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.presentation.base.Presenter
import velrato.android.common.presentation.widget.bottomsheet.monthcalendar.MonthCalendarSetup
import velrato.android.ui.activity.presentation.widget.monthcalendar.ActivityCalendarPagerAdapter
import velrato.android.ui.activity.presentation.widget.monthcalendar._page.ActivityCalendarPageBus
import velrato.android.ui.activity.presentation.widget.monthcalendar._page.model.ActivityCalendarDayItemRepository
import velrato.android.ui.activity.presentation.widget.monthcalendar._page.model.MonthCalendarItem

import javax.inject.Inject

import kotlinx.coroutines.launch

import rx.subscriptions.CompositeSubscription

class ActivityCalendarPagePresenter @Inject constructor() : Presenter() {
    /**
     * Assigned only when the query finishes. Reading it earlier throws
     * UninitializedPropertyAccessException, as does reading it when every call so far skipped the
     * query because the setup was missing or showed actions.
     */
    lateinit var items: List<MonthCalendarItem>

    @Inject
    lateinit var activityCalendarDayItemRepository: ActivityCalendarDayItemRepository

    @Inject
    lateinit var bus: ActivityCalendarPageBus
    lateinit var view: View

    /**
     * Collects the bus subscriptions made by loadDayItems; calling unsubscribe on it cancels all
     * of them together.
     */
    val subscriptions = CompositeSubscription()

    fun loadDayItems() {
        // This subscription is added on every call, so calling this more than once stacks up
        // handlers for day clicks.
        // The handler marks the day and hands it to the pager's listener (SharedCallbacks branch 7).
        subscriptions.add(bus.subscribeSafely(ActivityCalendarPageBus.dayClickedObservable, SharedCallbacks(this, 7)))

        // A null setup, or one with showActions set, skips the query entirely and leaves items and
        // the displayed markers unchanged.
        view.monthSetup()?.let { setup ->
            if (!setup.showActions) {
                scope.launch {
                    val month = view.displayedMonth()
                    val repository = activityCalendarDayItemRepository
                    val firstDayOfMonth = month.startOfMonth()
                    val lastDayOfMonth = month.endOfMonth()

                    // The range covers the whole displayed month inclusively: for a 30-day month
                    // it runs from midnight at the start of day 1 to the end of day 30, in
                    // milliseconds.
                    val queryStartTimestamp =
                        firstDayOfMonth.withTime(0, 0, 0).toMillis()
                    val queryEndTimestamp =
                        lastDayOfMonth.endOfDay().toMillis()

                    val activityTable = ActivityTable.tableName
                    val activityDefinitionId = ActivityTable.activityDefinitionIdColumn
                    val activityDefinitionTable = ActivityDefinitionTable.TABLE_NAME
                    val joinCondition =
                        "$activityTable.$activityDefinitionId=$activityDefinitionTable.${ActivityDefinitionTable.ID_COLUMN}"

                    // Both tables are listed in FROM and paired through the WHERE join condition,
                    // so each activity row is read together with its definition's IS_CLASS_COLUMN.
                    // Rows are further limited to the current user, the month's range and
                    // undeleted entries.
                    val builder = SqlQueryBuilder()
                    builder.select(ActivityTable.timestampColumn, ActivityTable.doneColumn, ActivityDefinitionTable.IS_CLASS_COLUMN)
                    builder.from(activityTable, activityDefinitionTable)
                    builder.where(joinCondition)
                    builder.and(ActivityTable.userIdColumn)
                    builder.isEqualTo(repository.userDetails.getUserId())
                    builder.and(ActivityTable.timestampColumn)
                    builder.whereGreaterOrEqual(queryStartTimestamp)
                    builder.and(ActivityTable.timestampColumn)
                    builder.whereLessOrEqual(queryEndTimestamp)

                    // Entries with an event id are skipped for activity definitions 161 and 517
                    val eventId = ActivityTable.eventIdColumn
                    // A row is kept if its event id is null or 0, or if its definition id is
                    // neither 161 nor 517. For example, a row with event id 5 and definition 161
                    // is dropped, while a row with event id 5 and definition 200 is kept.
                    val withoutEvent = "($eventId IS NULL OR $eventId = 0)"
                    val activityDefinitionColumn = "$activityTable.$activityDefinitionId"
                    builder.and(
                        "($withoutEvent OR ($activityDefinitionColumn != 161 AND $activityDefinitionColumn != 517))"
                    )
                    builder.and("$activityTable.${ActivityTable.deletedColumn}")
                    builder.isEqualTo(0)
                    // The query returns rows from the earliest to the latest timestamp in the
                    // month.
                    builder.orderBy("${ActivityTable.timestampColumn} ASC")

                    items = repository.fetchItems(builder.build())
                    view.showItems(items)
                }
            }
        }
    }

    /**
     * Implemented by the page's view. This presenter reads monthSetup to decide whether to query
     * and displayedMonth to bound the query, and pushes the results back through showItems.
     */
    interface View {
        fun showItems(items: List<MonthCalendarItem>)
        fun displayedMonth(): Timestamp
        fun monthSetup(): MonthCalendarSetup?
        fun showSelectedDay(selectedDay: Timestamp)
        fun pagerListener(): ActivityCalendarPagerAdapter.Listener?
    }
}
