/*
 * Hosts the schedule screen: a week pager of days, a list of schedule events grouped under day
 * headers, an optional pager of day pages, a row of filter buttons, tip cards, and loading, empty
 * and error states. The activity carries out the SchedulePresenter.View contract, so the presenter
 * decides what is shown and calls back into these methods. onCreate injects dependencies, links
 * the event list to the week pager, selects the date from the intent and only then starts the
 * presenter's initial load. showItems and setHasEvents keep the list scrolled to the header of the
 * week pager's selected day, and they use isProgrammaticScroll to mark scrolls that the code
 * starts.
 */
package velrato.android.virtuagym.presentation.screen.schedule.overview.view

import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.common.extensions.setDebouncedClickListener
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import velrato.android.common.data.Language
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.extensions.UIExtensionsUtils
import velrato.android.common.extensions.applyColorFilter
import velrato.android.common.extensions.applyStatusBarPadding
import velrato.android.common.extensions.getPluralString
import velrato.android.common.extensions.hide
import velrato.android.common.extensions.show
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.widget.filterbottomsheet.BottomSheetFilterOptionAdapter
import velrato.android.common.presentation.widget.filterbottomsheet.BottomSheetFilterOptionFragment
import velrato.android.common.presentation.widget.filterbottomsheet.BottomSheetFilterOptionItem
import velrato.android.common.presentation.widget.filterbutton.BrandAwareFilterButton
import velrato.android.common.presentation.widget.loader.BrandAwareLoader
import velrato.android.common.presentation.widget.nocontent.NoContentView
import velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar
import velrato.android.ui.activity.presentation.widget.monthcalendar.MonthCalendarBottomSheetFragment
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.domain.extensions.getCurrentFragment
import velrato.android.virtuagym.domain.model.schedule.ScheduleEvent
import velrato.android.virtuagym.presentation.base.FitnessBaseActivity
import velrato.android.virtuagym.presentation.screen.schedule.overview.model.ScheduleFilterInteractor
import velrato.android.virtuagym.presentation.screen.schedule.overview.model.ScheduleFilterModel
import velrato.android.virtuagym.presentation.screen.schedule.overview.model.item.ScheduleEventItem
import velrato.android.virtuagym.presentation.screen.schedule.overview.model.item.ScheduleHeaderItem
import velrato.android.virtuagym.presentation.screen.schedule.overview.presenter.SchedulePresenter
import velrato.android.virtuagym.presentation.screen.schedule.overview.view.daymode.presenter.ScheduleDayPresenter
import velrato.android.virtuagym.presentation.screen.schedule.overview.view.daymode.view.ScheduleDayAdapter
import velrato.android.virtuagym.presentation.screen.schedule.overview.view.daymode.view.ScheduleDayFragment
import velrato.android.virtuagym.presentation.widget.card.coach.tabtip.TipCard
import velrato.android.virtuagym.presentation.widget.recyclerview.ViewPagerLinkableRecyclerView
import velrato.android.virtuagym.presentation.widget.weekpager.WeekPager
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject
import kotlin.math.ceil

/**
 * Screen state lives in the fields below: a copy of the list shown by eventAdapter, the scroll
 * flags, and whether the staff menu item is visible. Intent extras are read on demand through the
 * getters at the end of the class.
 */
class ScheduleActivity : FitnessBaseActivity(), SchedulePresenter.View {

    @Inject
    lateinit var accentColor: AccentColor

    /**
     * Read only in onPrepareOptionsMenu; setStaffMode changes it and then invalidates the menu so
     * the new value takes effect.
     */
    private var staffScheduleVisible = false

    @Inject
    lateinit var presenter: SchedulePresenter

    @Inject
    lateinit var navigator: Navigator

    /**
     * Assigned in onCreate, so it exists before the presenter can call showItems or
     * showScheduleEvent.
     */
    lateinit var eventAdapter: ScheduleEventAdapter
    /**
     * Assigned only in showFeatureNotice, which is why showWeekRange checks isInitialized before
     * using it.
     */
    lateinit var dayPagerAdapter: ScheduleDayAdapter

    /**
     * Set to true around scrolls started by showItems and by a smooth setHasEvents; only showItems
     * resets it to false in this class.
     */
    var isProgrammaticScroll = false

    /**
     * showItems clears this to null; nothing else in this class assigns it.
     */
    var pendingScrollPosition: Int? = null

    /**
     * Makes the jump to the current event happen only on the first showItems call, and only when
     * the selected date is today.
     */
    var isFirstLoad = true

    /**
     * Mirrors the adapter's list so setHasEvents can find day headers and showScheduleEvent can
     * swap single events without asking the presenter again.
     */
    var items = mutableListOf<ListItem>()

    /**
     * One bottom sheet instance is reused for every filter type; showFilterBottomSheet calls setup
     * on it again before each display.
     */
    private val filterFragment = BottomSheetFilterOptionFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_schedule)

        // The @Inject fields are filled here, so no code above this line may touch presenter,
        // navigator or accentColor.
        Injector.getComponent(this).inject(this)

        // The same toolbar serves as action bar and back-arrow host, and onCreateOptionsMenu
        // inflates the menu into it.
        setSupportActionBar(findViewById<BrandAwareToolbar>(R.id.toolbar))
        displayBackArrow(findViewById<BrandAwareToolbar>(R.id.toolbar))

        // Employees see the client schedule title; all other users see the plain schedule title.
        findViewById<BrandAwareToolbar>(R.id.toolbar).setTitle(
            if (userDetails.isEmployee()) R.string.client_schedule else R.string.schedule
        )

        findViewById<BrandAwareToolbar>(R.id.toolbar).applyStatusBarPadding()

        setSystemUI(BaseActivity.SystemUiDisplayOptions.WHITE_STATUSBAR_LIGHT_TRANSPARENT_NAV)

        eventAdapter = ScheduleEventAdapter(
            ScheduleEventClickListener(this),
            ScheduleNextWeekClickListener(this)
        )

        // The event list gets the week pager's inner ViewPager2 so that the two widgets can be
        // linked.
        findViewById<ViewPagerLinkableRecyclerView>(R.id.list).viewPager =
            findViewById<WeekPager>(R.id.week_pager).viewPager as ViewPager2
        // The scroll listener receives the activity, which gives it access to isProgrammaticScroll
        // and items.
        findViewById<ViewPagerLinkableRecyclerView>(R.id.list).addOnScrollListener(
            ScheduleListScrollListener(this)
        )
        findViewById<ViewPagerLinkableRecyclerView>(R.id.list).layoutManager = LinearLayoutManager(
            this
        )
        findViewById<ViewPagerLinkableRecyclerView>(R.id.list).adapter = eventAdapter
        UIExtensionsUtils.applyListStyle(findViewById<ViewPagerLinkableRecyclerView>(R.id.list))

        // Select the start date passed in the intent
        val startingDate = selectedDate
        // selectedDate is read from the intent extra, so the week pager opens on the date the
        // caller passed.
        findViewById<WeekPager>(R.id.week_pager).setSelectedDay(startingDate)

        findViewById<WeekPager>(R.id.week_pager).onDateChangeListener =
            ScheduleWeekDateChangedListener(this)


        // Called last because presenter callbacks such as showItems and showSelectedDate need the
        // adapter, layout manager and week pager wired above.
        presenter.startInitialLoad(view = this)
    }

    /**
     * Sets up the day pager only when the presenter asks for it. Each page loads its events
     * through the presenter's interactor for the presenter's club id, and taps on events go to
     * presenter.openEventDetail.
     */
    override fun showFeatureNotice() {
        dayPagerAdapter = ScheduleDayAdapter(
            this,
            object: ScheduleDayFragment.Listener {
                override suspend fun loadEventDayResults(
                    timestamp: Timestamp
                ): ScheduleDayPresenter.EventDayResults {
                    return presenter.interactor.getEventResultsForDay(presenter.getClubId(), timestamp)
                }

                override fun onEventItemClicked(item: ScheduleEventItem) {
                    presenter.openEventDetail(item)
                }
            }
        )

        findViewById<ViewPager2>(R.id.day_pager).show()
        findViewById<ViewPager2>(R.id.day_pager).adapter = dayPagerAdapter
        // The day for each page comes from dayPagerAdapter.getDayForPosition and
        // getPositionForDay, so the start page's day depends on that mapping; false means the jump
        // is not animated.
        findViewById<ViewPager2>(R.id.day_pager).setCurrentItem(
            10000,
            false
        )
        // Keeps two pages on each side of the current page alive, so nearby days are already built
        // when the user swipes.
        findViewById<ViewPager2>(R.id.day_pager).offscreenPageLimit = 2
        // When a new day page is selected, its day is pushed into the week pager, which keeps the
        // two pagers in step.
        findViewById<ViewPager2>(R.id.day_pager).registerOnPageChangeCallback(
            object: ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    showSelectedDate(dayPagerAdapter.getDayForPosition(position))
                }
            }
        )
    }

    /**
     * The menu is inflated into the toolbar directly rather than into the passed menu; the staff
     * item's visibility and tint are set later in onPrepareOptionsMenu.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        findViewById<BrandAwareToolbar>(R.id.toolbar).inflateMenu(R.menu.menu_schedule)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * The calendar item goes through presenter.view.showDatePicker. The staff item opens the
     * schedule webview at the current time, not at the selected date.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_schedule_calendar -> {
                presenter.view.showDatePicker()
                true
            }
            R.id.menu_schedule_staff_schedule -> {
                presenter.navigator.openScheduleWebview(Timestamp.now())
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Runs on every menu preparation, including after invalidateOptionsMenu in setStaffMode, so
     * both the visibility and the accent tint are applied again each time. Icons that are null are
     * skipped.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val staffScheduleItem = menu.findItem(R.id.menu_schedule_staff_schedule)
        staffScheduleItem.isVisible = staffScheduleVisible
        staffScheduleItem.icon?.let { icon ->
            icon.applyColorFilter(accentColor.getColor())
        }
        menu.findItem(R.id.menu_schedule_calendar).icon?.let { icon ->
            icon.applyColorFilter(accentColor.getColor())
        }
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Handles only request code 24. On OK the result and its data are passed up to this screen's
     * caller and the screen closes. On cancel with data, an event sent back inside the flow bundle
     * replaces its entry in the list.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 24) {
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK, data)
                finish()
            } else if (resultCode == Activity.RESULT_CANCELED && data != null) {
                val bundle = data.getBundleExtra("extra_flow_data")
                // The safe cast yields null when the bundle or the extra is missing or has another
                // type, and then nothing is updated.
                val event = bundle?.getSerializable("extra_event")
                    as? ScheduleEvent
                event?.let { presenter.view.showScheduleEvent(it) }
            }
        }
    }

    /**
     * The screen view is tracked on every resume, not just on the first creation.
     */
    override fun onResume() {
        super.onResume()
        presenter.analyticsInteractor.trackScreen(AnalyticsScreen.SCHEDULE_OVERVIEW)
    }

    /**
     * Rebuilds the filter row from scratch on each call, in the map's insertion order. Types with
     * no options get no button. Label example: three selected items give "3 " plus the plural
     * string, lowercased in the app locale; one selected item gives its name; none gives the
     * type's "all" string.
     */
    override fun showFilters(
        filters: LinkedHashMap<ScheduleFilterInteractor.FilterType, List<BottomSheetFilterOptionItem>>
    ) {
        findViewById<LinearLayout>(R.id.filter_type_collection).removeAllViews()
        filters.entries.forEach { (filterType, filterItems) ->
            if (filterItems.isNotEmpty()) { // Don't show empty filter buttons
                // Row button
                val button = BrandAwareFilterButton(this@ScheduleActivity)
                findViewById<LinearLayout>(R.id.filter_type_collection).addView(button)

                val selectedItems = filterItems.filter { it.isSelected }

                val pluralId = filterType.pluralResId
                val allResId = filterType.allResId

                val itemCount = selectedItems.size
                val buttonLabel = if (itemCount > 1) {
                    "$itemCount ${resources.getPluralString(pluralId, itemCount)}".lowercase(
                        Language.getLocale()
                    )
                } else if (itemCount == 1) {
                    selectedItems.first().name
                } else {
                    resources.getString(allResId)
                }
                button.setText(buttonLabel)

                // A button that has any selection uses the brand style, so an active filter stands
                // out from one that shows everything.
                if (selectedItems.isNotEmpty()) {
                    button.enableBrandStyle()
                } else {
                    button.disableBrandStyle()
                }

                // Clicks are debounced with the value 1000. The listener gets the filter type so
                // that the presenter can open the matching bottom sheet.
                button.setDebouncedClickListener(
                    1000,
                    ScheduleFilterClickListener(this, filterType)
                )
            }
        }
        // After a rebuild the row scrolls back to its start, so the first filter is visible.
        findViewById<HorizontalScrollView>(R.id.filters_container).scrollTo(0, 0)
    }

    /**
     * Shows the shared bottom sheet for one filter type. When the selection changes, the sheet is
     * dismissed first and the chosen items are then passed to the presenter's callback.
     */
    override fun showFilterBottomSheet(
        @StringRes titleResId: Int,
        selectionType: BottomSheetFilterOptionAdapter.SelectionType,
        options: List<BottomSheetFilterOptionItem>,
        onSelectedCallback: (List<BottomSheetFilterOptionItem>) -> Unit
    ) {
        val listener = object: BottomSheetFilterOptionFragment.Listener {
            override fun onSelectionChanged(items: List<BottomSheetFilterOptionItem>) {
                filterFragment.dismiss()
                onSelectedCallback(items)
            }
        }

        filterFragment.setup(
            title = resources.getString(titleResId),
            selectionType = selectionType,
            items = options,
            listener = listener
        )

        UIExtensionsUtils.showFragment(
            fragment = filterFragment,
            view = findViewById(R.id.screen_container)
        )
    }

    /**
     * Hides the header, list and loader, then shows the no-content view. The view is filled by
     * both setContent and setContentWithAction with the same icon and text, no action label and an
     * empty handler.
     */
    fun showEmptyState(@DrawableRes iconResId: Int, @StringRes textResId: Int) {
        findViewById<TextView>(R.id.sticky_header).hide()
        findViewById<ViewPagerLinkableRecyclerView>(R.id.list).hide()
        findViewById<BrandAwareLoader>(R.id.loader).hide()

        findViewById<NoContentView>(R.id.no_content_view).setContent(
            image = iconResId,
            noContentText = textResId
        )
        findViewById<NoContentView>(R.id.no_content_view).applyPrimaryColor()
        findViewById<NoContentView>(R.id.no_content_view).setContentWithAction(iconResId, resources.getString(textResId), null) {}
        findViewById<NoContentView>(R.id.no_content_view).visibility = View.VISIBLE
    }

    /**
     * Dismissing the tip turns off its preference key, so the presenter can skip it next time; the
     * card marks position 1 of 3.
     */
    override fun showFilterTip() {
        val listener = object: TipCard.Listener {
            override fun onTipDismissed() {
                presenter.tipPrefsInteractor.setTipEnabled("schedule_filter_tip_enabled", false)
            }
        }

        findViewById<TipCard>(R.id.schedule_filter_tip_card).setContent(
            title = resources.getString(R.string.schedule_filter_tip_title),
            text = resources.getString(R.string.schedule_filter_tip_explanation),
            listener = listener
        )
        findViewById<TipCard>(R.id.schedule_filter_tip_card).setTipPosition(
            position = 1,
            total = 3
        )
        findViewById<TipCard>(R.id.schedule_filter_tip_card).show()
    }

    /**
     * Points the staff tip at a tab near the right edge. The count of tabs is the screen width
     * divided by 24dp, rounded up, with 18 used when that count is not positive.
     */
    override fun showStaffTip() {
        val listener = object: TipCard.Listener {
            override fun onTipDismissed() {
                presenter.tipPrefsInteractor.setTipEnabled("staff_schedule_tip_enabled", false)
            }
        }

        findViewById<TipCard>(R.id.staff_schedule_tip_card).setContent(
            title = resources.getString(R.string.schedule_staff_schedule_tip_title),
            text = resources.getString(R.string.schedule_staff_schedule_tip_explanation),
            listener = listener
        )
        val displayWidth = resources.displayMetrics.widthPixels
        val dayHeaderWidth = UIExtensionsUtils.dpToPx(24, this)
        // Example: 1080 px wide at 3x density gives 24dp = 72 px, so 15 tabs, and the tip marks
        // position 13 of 15.
        val tabs = ceil(displayWidth.toFloat() / dayHeaderWidth).toInt().takeIf { it > 0 } ?: 18
        findViewById<TipCard>(R.id.staff_schedule_tip_card).setTipPosition(
            position = tabs - 2,
            total = tabs
        )
        findViewById<TipCard>(R.id.staff_schedule_tip_card).show()
    }

    /**
     * Reloads the visible day page through its own presenter. If the day pager has no current
     * fragment of type ScheduleDayFragment, for example because it was never set up, nothing
     * happens.
     */
    override fun showClubFilterOptions() {
        val currentFragment: ScheduleDayFragment? = findViewById<ViewPager2>(R.id.day_pager).getCurrentFragment(supportFragmentManager) as? ScheduleDayFragment

        currentFragment?.presenter?.loadItems()
    }

    /**
     * Does nothing until showFeatureNotice has created the day pager. Otherwise it moves to the
     * page that the adapter maps to the given date.
     */
    override fun showWeekRange(date: Timestamp, smoothScroll: Boolean) {
        if (this::dayPagerAdapter.isInitialized) {
            findViewById<ViewPager2>(R.id.day_pager).setCurrentItem(
                dayPagerAdapter.getPositionForDay(date),
                smoothScroll
            )
        }
    }

    /**
     * Shown when the week has no events at all. showNoFilterResults uses the same icon, but its
     * text points at the filters instead.
     */
    override fun showEmptyState() {
        findViewById<BrandAwareLoader>(R.id.loader).hide()
        showEmptyState(
            R.drawable.ic_calendar_two_tone,
            R.string.schedule_no_results_for_week_empty_state
        )
    }

    /**
     * The no-content view is hidden first, so that a previous empty state does not stay visible
     * under the loader.
     */
    override fun showLoading() {
        findViewById<NoContentView>(R.id.no_content_view).hide()
        findViewById<TextView>(R.id.sticky_header).hide()
        findViewById<ViewPagerLinkableRecyclerView>(R.id.list).hide()
        findViewById<BrandAwareLoader>(R.id.loader).show()
    }

    /**
     * Does not bring the list back: it shows the no-network empty state in place of the loader.
     */
    override fun hideLoading() {
        findViewById<BrandAwareLoader>(R.id.loader).hide()
        showEmptyState(
            R.drawable.ic_no_network_empty_state,
            R.string.error_no_network_connection
        )
    }

    /**
     * Same layout as the no-network state, with the generic try-again text.
     */
    override fun showGenericError() {
        findViewById<BrandAwareLoader>(R.id.loader).hide()
        showEmptyState(R.drawable.ic_no_network_empty_state, R.string.error_something_wrong_try_again)
    }

    override fun showNoFilterResults() {
        findViewById<BrandAwareLoader>(R.id.loader).hide()
        showEmptyState(
            R.drawable.ic_calendar_two_tone,
            R.string.schedule_no_filtered_results_for_week_empty_state
        )
    }

    /**
     * The calendar opens on the week pager's current day, and the picked date goes back through
     * presenter.view.showSelectedDate.
     */
    override fun showDatePicker() {
        MonthCalendarBottomSheetFragment
            .newInstance(
                findViewById<WeekPager>(R.id.week_pager).currentSelectedDay
            ) { presenter.view.showSelectedDate(it) }
            .also { UIExtensionsUtils.showFragment(it, findViewById(R.id.screen_container)) }
    }

    /**
     * Only moves the week pager; any further reaction happens in the week pager's
     * onDateChangeListener set in onCreate.
     */
    override fun showSelectedDate(date: Timestamp) {
        findViewById<WeekPager>(R.id.week_pager).setSelectedDay(date)
    }

    override fun setStaffMode(visible: Boolean) {
        staffScheduleVisible = visible
        invalidateOptionsMenu()
    }

    /**
     * Replaces the list and makes it visible. On the first load for today it scrolls so that the
     * event before the first event still running today sits near the top. In every other case it
     * jumps to the selected day's header.
     */
    override fun showItems(items: List<ListItem>) {
        this.items = items.toMutableList()

        findViewById<NoContentView>(R.id.no_content_view).hide()
        findViewById<TextView>(R.id.sticky_header).show()
        findViewById<ViewPagerLinkableRecyclerView>(R.id.list).show()
        findViewById<BrandAwareLoader>(R.id.loader).hide()

        isProgrammaticScroll = true
        pendingScrollPosition = null
        eventAdapter.setItems(this.items)

        val weekPager = findViewById<WeekPager>(R.id.week_pager)
        if (isFirstLoad && selectedDate.isToday()) {
            isFirstLoad = false
            val now = Timestamp.now().toMillis()

            // Example: items [header, event ended at 9:00, event ending at 18:00] at 12:00 give
            // index 2, minus 1, so scrollTo is 1. No match gives -2, and a match at index 0 or 1
            // gives -1 or 0; these cases are not above 0 and fall back to setHasEvents.
            val scrollTo = this.items.indexOfFirst {
                it is ScheduleEventItem &&
                    it.event.eventEnd.isToday() &&
                    now < it.event.eventEnd.toMillis()
            } - 1

            if (scrollTo > 0) {
                // When the item above is an event, it is placed 52dp below the top of the list; a
                // header goes flush to the top.
                val offset = if (this.items[scrollTo] is ScheduleEventItem) {
                    UIExtensionsUtils.dpToPx(52, this)
                } else {
                    0
                }

                val layoutManager = findViewById<ViewPagerLinkableRecyclerView>(R.id.list)
                    .layoutManager as LinearLayoutManager

                layoutManager.scrollToPositionWithOffset(scrollTo, offset)
            } else {
                setHasEvents(smoothScroll = false)
            }
        } else {
            setHasEvents(smoothScroll = false)
        }
        // Safe to clear here because both scroll paths above are non-smooth jumps.
        isProgrammaticScroll = false

        // Refreshes the week pager's current week for its selected day after the new items arrive.
        weekPager.updateWeekFragment(
            weekPager.currentSelectedDay
        )

        // Uses the header of the selected day as the sticky header text; if no such header exists,
        // the previous text stays.
        val stickyHeaderItem = items.firstOrNull {
            it is ScheduleHeaderItem && it.startOfDayTimestamp.isSameDay(weekPager.currentSelectedDay)
        }
        stickyHeaderItem?.let { item ->
            findViewById<TextView>(R.id.sticky_header).text = (item as ScheduleHeaderItem).title
        }
    }

    /**
     * Scrolls the list so that the header of the week pager's selected day is at the top. If that
     * day has no header, the list does not move. The smooth path stops any running fling first and
     * leaves isProgrammaticScroll set to true.
     */
    override fun setHasEvents(smoothScroll: Boolean) {
        val viewPagerPosition = findViewById<WeekPager>(R.id.week_pager)
            .currentSelectedDay

        val position = items.indexOfFirst {
            item ->
            item is ScheduleHeaderItem &&
                item.startOfDayTimestamp.isSameDay(viewPagerPosition)
        }

        if (position < 0) return
        val scrollingLayoutManager = findViewById<ViewPagerLinkableRecyclerView>(R.id.list)
            .layoutManager as LinearLayoutManager
        if (smoothScroll) {
            findViewById<ViewPagerLinkableRecyclerView>(R.id.list).stopScroll()
            isProgrammaticScroll = true
            val smoothScroller: RecyclerView.SmoothScroller =
                object : LinearSmoothScroller(this) {
                    // The time comes from LinearSmoothScroller in milliseconds, so long jumps
                    // across the week still finish quickly.
                    override fun calculateTimeForScrolling(distanceInPixels: Int): Int {
                        val time = super.calculateTimeForScrolling(distanceInPixels)
                        // Cap the scroll duration at 0.5s
                        if (time > 500) {
                            return 500
                        }
                        return time
                    }

                    // SNAP_TO_START aligns the header's top with the list's top, whichever
                    // direction the list scrolls.
                    override fun getVerticalSnapPreference(): Int {
                        return SNAP_TO_START
                    }
                }
            smoothScroller.targetPosition = position
            scrollingLayoutManager.startSmoothScroll(smoothScroller)
        } else {
            scrollingLayoutManager.scrollToPositionWithOffset(position, 0)
        }
    }

    /**
     * Swaps in the updated event for every list entry with the same eventId and keeps that entry's
     * header; all other items are kept as they are. The rebuilt list goes to both items and the
     * adapter, so later searches see the change.
     */
    override fun showScheduleEvent(event: ScheduleEvent) {
        val newList = items.map { item ->
            if (item is ScheduleEventItem) {
                if (item.event.eventId == event.eventId) {
                    ScheduleEventItem(item.header, event)
                } else {
                    item
                }
            } else {
                item
            }
        }
        items = newList.toMutableList()
        eventAdapter.setItems(items)
    }

    /**
     * Adds the slide-out animation to every close, including the one after an OK result.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.push_in_from_background_right, R.anim.push_out_to_right)
    }

    // region binding logic methods
    override val filterModel get() = intent.getSerializableExtra("extra_preset_filter")
        as ScheduleFilterModel?

    override val selectedClubId get() = intent.getLongExtra(
        "extra_club_id",
        0L
    )

    /**
     * Like the other extras in this region, this is read from the intent on every access. The cast
     * is non-null, so the intent must carry a Timestamp under extra_start_date. A missing club id
     * reads as 0L, and a missing preset filter reads as null.
     */
    override val selectedDate get() = intent.getSerializableExtra(
        "extra_start_date"
    ) as Timestamp

    /**
     * Derived from selectedDate each time, so it follows the intent's start date and not the day
     * currently picked in the week pager.
     */
    override val firstDayOfWeek get() =
        WeekPager.weekOffsetFor(selectedDate)
    // endregion
    companion object
}
