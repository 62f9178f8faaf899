/*
 * Drives a diary list that grows in both directions by date window. bindView reads the initial day
 * and any modified-activities data from the view, then reloadDiaryFromDay queries the earliest and
 * latest timestamps across activities and club events to fix the diary bounds, and starts the
 * first load. loadInitialDiaryDays shows the first three-month window with header and end rows;
 * loadFutureDiaryItems and loadPastDiaryItems then widen the window about three months at a time.
 * onListScrolled starts further loads when visible rows come within 10 of either edge, and
 * isLoading keeps loads from overlapping.
 */
package velrato.android.virtuagym.presentation.screen.diary.overview.presenter

import android.view.Menu
import velrato.android.activity_core.domain.db.activity.ActivityTable
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.db.SqlQueryBuilder
import velrato.android.common.data.db.operation.SelectDatabaseOperation
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.domain.sync.worker.SyncWorkerManager
import velrato.android.common.extensions.applySchedulers
import velrato.android.common.extensions.runDelayed
import velrato.android.common.extensions.subscribeOnSuccess
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.common.presentation.widget.confirmation.model.ConfirmationTextFactory
import velrato.android.virtuagym.data.location.MultiCallback
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryActivityItemRepository
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryCalenderEndItem
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryDayItem
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryEventItemInteractor
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryHeaderItem
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryItemClickInteractor
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryItemInteractor
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryModifiedActivitiesData
import java.util.Calendar
import javax.inject.Inject
import kotlinx.coroutines.launch
import rx.subscriptions.CompositeSubscription

class DiaryPresenter @Inject constructor() : ScreenPresenter() {

    companion object {
        /**
         * Starting value of itemCount; the count is overwritten with the real list size on each
         * initial load.
         */
        const val initialCount = 0
    }

    @Inject
    lateinit var clubFeatures: ClubFeatures

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    @Inject
    lateinit var syncWorkerManager: SyncWorkerManager

    @Inject
    lateinit var diaryEventItemInteractor: DiaryEventItemInteractor

    private lateinit var view: View

    /**
     * The diary bounds are set only once the range query in reloadDiaryFromDay succeeds; until
     * then onListScrolled returns early.
     */
    private lateinit var diaryStartDay: Timestamp

    private lateinit var diaryEndDay: Timestamp
    /**
     * Set by showLoading and cleared by hideLoading; onListScrolled launches nothing while it is
     * true.
     */
    private var isLoading: Boolean = false
    /**
     * Running number of rows handed to the view, including header, empty, divider and end rows;
     * compared against 40 and used to estimate rows below the visible range.
     */
    private var itemCount: Int = initialCount

    @Inject
    lateinit var diaryItemInteractor: DiaryItemInteractor

    @Inject
    lateinit var diaryItemClickInteractor: DiaryItemClickInteractor

    @Inject
    lateinit var confirmationTextFactory: ConfirmationTextFactory

    /**
     * The date window already queried; loads only ever widen it outward from the initial day.
     */
    private var loadedStartDay: Timestamp = Timestamp.now()
    private var loadedEndDay: Timestamp = Timestamp.now()
    /**
     * Edge days of the day items shown so far, passed to getDiaryItemsForDays when extending in
     * that direction.
     */
    private var oldestItemDay = Timestamp.now()
    private var newestItemDay = Timestamp.now()


    private val subscriptions = CompositeSubscription()

    /**
     * Callbacks the presenter uses to render rows, toggle the loader and read the screen's
     * starting state.
     */
    interface View {

        fun showItems(items: List<ListItem>)
        fun showLoader()
        fun addPastItems(items: List<ListItem>)
        fun addFutureItems(items: List<ListItem>)
        fun hideLoader()
        fun onReady()
        fun getInitialDay(): Timestamp
        fun showSnackbar(message: String)
        fun getModifiedActivities(): DiaryModifiedActivitiesData?
        fun scrollToItem(itemToScrollTo: ListItem)
        fun showMenu(index: Int, menu: Menu?)
        fun scrollToDay(timestamp: Timestamp?)
    }

    /**
     * Loads the first calendar period, starting from the given initial day.
     */
    private suspend fun loadInitialDiaryDays(initialDay: Timestamp, modifiedActivitiesData: DiaryModifiedActivitiesData?) {
        // loadedEndDay was already set by reloadDiaryFromDay to the end of the day three months
        // after initialDay, so this query covers that whole window.
        loadedStartDay = initialDay

        val initialItems = diaryItemInteractor.getDiaryItemsForDays(loadedStartDay, loadedEndDay, null, true).toMutableList()

        if (initialItems.isNotEmpty()) {
            // get first day in list:
            val firstDay = (initialItems.first() as DiaryDayItem).timestamp

            // but only add header and info item in case the first day in the list is not the initial day:
            if (!firstDay.isSameDay(initialDay)) {
                // Example: initial day 30 Jan, first item 3 Feb: header and empty rows for 30 Jan
                // are prepended, and a February divider goes in at index 2, after the first two
                // prepended rows. A first item on 31 Jan gets no divider.
                initialItems.addAll(0, DiaryItemInteractor.createHeaderAndEmptyItems(initialDay))
                if (!firstDay.isSameMonth(initialDay)) {
                    // add month header as well:
                    initialItems.add(2, DiaryItemInteractor.createMonthDividerItem(firstDay))
                }
            }
        } else {
            // With no items in the window, the list still opens with the header and empty rows for
            // initialDay.
            initialItems.addAll(0, DiaryItemInteractor.createHeaderAndEmptyItems(initialDay))
        }
        // The list now begins at initialDay's rows, so that day is the past edge even when the
        // first item is later.
        oldestItemDay = initialDay
        // Falls back to now when the list holds no day item, for example an empty window.
        newestItemDay = (initialItems.lastOrNull { it is DiaryDayItem } as? DiaryDayItem)?.timestamp ?: Timestamp.now()

        initialItems.add(DiaryCalenderEndItem())

        if (modifiedActivitiesData == null) {
            // show only collapsed header ahead of selected date by default (if modifications were made, leave diary expanded)
            val headerItem = initialItems.first() as DiaryHeaderItem?
            headerItem?.isCollapsed = true
        }

        // Replaces any count from a previous load, so the 40-row threshold is measured against
        // this fresh list.
        itemCount = initialItems.size

        view.showItems(initialItems)

        // When items in the initial list are less than 40, automatically loading future items.
        view.scrollToItem(initialItems.first())
        // Under 40 rows the future chain runs without waiting for a scroll and hides the loader
        // itself; otherwise the loader started in reloadDiaryFromDay is hidden here.
        if (itemCount < 40) {
            loadFutureDiaryItems()
        } else {
            hideLoading()
        }
    }

    /**
     * Empty messages show nothing; others appear after a 500 ms delay, and the delay's
     * subscription is kept with the others.
     */
    private fun showConfirmation(message: String) {
        if (message.isNotEmpty()) {
            val showSnackbarSubscription = runDelayed(500) {
                view.showSnackbar(message)
            }
            subscriptions.add(showSnackbarSubscription)
        }
    }

    private fun hideLoading() {
        isLoading = false
        view.hideLoader()
    }

    private fun showLoading() {
        isLoading = true
        view.showLoader()
    }

    /**
     * Loads the next period of future items from the database.
     * If items in the List are less than 40, the method will call itself again with a further specified date period.
     * This continues until at least 40 items are loaded or the end of the diary is reached.
     */
    private suspend fun loadFutureDiaryItems() {
        // Example: loadedEndDay end of 31 Mar gives a batch from 1 Apr to the end of 1 Jul.
        // Calendar turns 31 Mar plus three months into 30 Jun, then one day is added.
        val tempDiaryEndDay = diaryEndDay

        // Stops once the window reaches diaryEndDay; the last batch can run past it by up to three
        // months.
        if (loadedEndDay.isBefore(tempDiaryEndDay)) {

            val tempDateTime = Timestamp.toCalendar(loadedEndDay)
            tempDateTime.add(Calendar.MONTH, 3)
            tempDateTime.add(Calendar.DAY_OF_YEAR, 1)
            val newLoadedEndDay = Timestamp.fromMillis(tempDateTime.timeInMillis).endOfDay()

            tempDateTime.timeInMillis = Timestamp.toCalendar(loadedEndDay).timeInMillis
            tempDateTime.add(Calendar.DAY_OF_YEAR, 1)
            val newStartTimestamp = Timestamp.fromMillis(tempDateTime.timeInMillis)

            val items = diaryItemInteractor.getDiaryItemsForDays(newStartTimestamp, newLoadedEndDay, newestItemDay, true)

            view.addFutureItems(items)

            loadedEndDay = newLoadedEndDay
            itemCount += items.size

            // An empty batch keeps the previous newest day.
            if (items.isNotEmpty()) {
                newestItemDay = (items.lastOrNull { it is DiaryDayItem } as? DiaryDayItem)?.timestamp ?: Timestamp.now()
            }

            // Each recursion widens the window, so the chain ends at 40 rows or past diaryEndDay.
            // itemCount counts both directions, so once the list holds 40 rows a scroll-triggered
            // call loads one batch.
            if (itemCount < 40) {
                // Continue loading until at least 40 items are loaded.
                loadFutureDiaryItems()
            } else {
                hideLoading()
            }
        } else {
            hideLoading()
        }
    }

    /**
     * Loads the previous period of past items from the database.
     * If items in the List are less than 40, the method will call itself again with a further specified date period.
     * This continues until at least 40 items are loaded or the start of the diary is reached.
     */
    private suspend fun loadPastDiaryItems() {
        // Mirror of loadFutureDiaryItems. Example: loadedStartDay start of 1 Apr gives a batch
        // from the start of 31 Dec to 31 Mar.
        val tempDiaryStartDay = diaryStartDay

        if (loadedStartDay.isAfter(tempDiaryStartDay)) {

            val tempDateTime = Timestamp.toCalendar(loadedStartDay)
            tempDateTime.add(Calendar.MONTH, -3)
            tempDateTime.add(Calendar.DAY_OF_YEAR, -1)
            // Three months back then one more day, snapped to the start of that day.
            val newLoadedStartDay = Timestamp.Factory.fromCalendar(tempDateTime).startOfDay()

            tempDateTime.timeInMillis = Timestamp.toCalendar(loadedStartDay).timeInMillis
            tempDateTime.add(Calendar.DAY_OF_YEAR, -1)
            val newEndTimestamp = Timestamp.fromMillis(tempDateTime.timeInMillis)

            val items = diaryItemInteractor.getDiaryItemsForDays(newLoadedStartDay, newEndTimestamp, oldestItemDay, false)

            view.addPastItems(items)

            loadedStartDay = newLoadedStartDay
            itemCount += items.size

            // Assumes a non-empty batch begins with a DiaryDayItem; an empty batch keeps the
            // previous oldest day.
            oldestItemDay = if (items.isNotEmpty()) {
                (items.first() as DiaryDayItem).timestamp
            } else {
                oldestItemDay
            }

            // As with future loads, the shared itemCount limits scroll-triggered calls to one
            // batch once 40 rows exist.
            if (itemCount < 40) {
                // Continue loading until at least 40 items are loaded.
                loadPastDiaryItems()
            } else {
                hideLoading()
            }
        } else {
            hideLoading()
        }
    }

    /**
     * Checks if the List is scrolling at the end and start, and adds more items if required.
     */
    fun onListScrolled(firstVisiblePosition: Int, lastVisiblePosition: Int) {
        // Scroll events can arrive before the range query has set the bounds.
        if (!::diaryStartDay.isInitialized || !::diaryEndDay.isInitialized) return

        if (!isLoading) {
            val isAtEnd = loadedEndDay.toMillis() >= diaryEndDay.toMillis()
            val isAtStart = loadedStartDay.toMillis() <= diaryStartDay.toMillis()
            // Each loader checks its own bound again and only hides the loader if that edge is
            // already reached.
            if (!isAtEnd || !isAtStart) {
                val threshold = 10
                // The rows loaded below the last visible one.
                val numItemsRemaining = itemCount - lastVisiblePosition
                if (firstVisiblePosition < threshold) {
                    showLoading()
                    presenterScope().launch {
                        loadPastDiaryItems()
                    }
                }
                // The isLoading check means a single call starts at most one load, and a past load
                // takes precedence when both edges are near.
                if (numItemsRemaining < threshold && !isLoading) {
                    showLoading()
                    presenterScope().launch {
                        loadFutureDiaryItems()
                    }
                }
            }
        }
    }

    /**
     * Called when the diary view is attached to the screen.
     */
    fun bindView(view: View) {

        this.view = view

        // A non-null value keeps the header expanded after the reload.
        val modifiedActivitiesData = this.view.getModifiedActivities()

        view.onReady()

        reloadDiaryFromDay(this@DiaryPresenter.view.getInitialDay(), modifiedActivitiesData)

        // Runs at the same time as the reload; it only starts when the club has the schedule
        // feature.
        if (clubFeatures.isScheduleEnabled()) {
            presenterScope().launch {
                diaryEventItemInteractor.markUndoneEventActivitiesDone()
            }
        }
    }

    /**
     * Reloads the diary to show data from a given initial day.
     */
    fun reloadDiaryFromDay(initialDay: Timestamp, modifiedActivitiesData: DiaryModifiedActivitiesData?) {

        // This loader stays up until the load chain started from the query callback hides it.
        showLoading()

        val diaryActivityItemRepository = diaryItemInteractor.diaryActivityItemRepository

        // Takes the smallest minimum and largest maximum over activity timestamps and club event
        // starts. The activity table is joined and limited to the active user's rows that are not
        // deleted and have a timestamp.
        val rangeQueryBuilder = SqlQueryBuilder().apply {
            select("MIN(min) as start, MAX(max) as end")
            from("(SELECT MAX(timestamp) as max, MIN(timestamp) as min FROM actinst UNION ALL SELECT MAX(start) as max, MIN(start) as min FROM club_event)")
            leftJoin(ActivityTable.tableName)
            where(DiaryActivityItemRepository.qualify(ActivityTable.userIdColumn)).whereEquals(diaryActivityItemRepository.userDetails.activeUserId)
            addAndCondition(DiaryActivityItemRepository.qualify(ActivityTable.deletedColumn)).whereEquals(0)
            addAndCondition(DiaryActivityItemRepository.qualify(ActivityTable.timestampColumn)).whereNotNull()
        }.build()

        // The row is mapped through MultiCallback and cast to a timestamp list; its first and last
        // entries are used as the diary start and end.
        val subscription = SelectDatabaseOperation(rangeQueryBuilder).toSingle()
            .map(MultiCallback(diaryActivityItemRepository, 3).asFunc1())
            .map { @Suppress("UNCHECKED_CAST") (it as List<Timestamp>) }
            .applySchedulers()
            .subscribeOnSuccess { startEndList: List<Timestamp> ->
                val dbStart = startEndList.first()
                val dbEnd = startEndList.last()

                // A bound whose millis are not positive is replaced by initialDay.
                diaryStartDay = if (dbStart.toMillis() > 0) dbStart else initialDay
                diaryEndDay = if (dbEnd.toMillis() > 0) dbEnd else initialDay

                // Calculate where to stop loading
                val loadingStartTimestamp = initialDay
                val endTempDateTime = Timestamp.toCalendar(loadingStartTimestamp)
                endTempDateTime.add(Calendar.MONTH, 3)
                // Example: initialDay 15 Jan sets the first window's end to the end of 15 Apr.
                // loadedStartDay is set in loadInitialDiaryDays.
                loadedEndDay = Timestamp.fromMillis(endTempDateTime.timeInMillis).endOfDay()

                // Launched only after both bounds are assigned, because the future chain reads
                // diaryEndDay.
                presenterScope().launch {
                    loadInitialDiaryDays(initialDay, modifiedActivitiesData)
                }
            }
        subscriptions.add(subscription)
    }
}
