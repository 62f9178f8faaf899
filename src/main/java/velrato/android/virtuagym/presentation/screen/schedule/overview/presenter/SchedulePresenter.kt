/*
 * Drives the schedule screen by loading a week of club events, feeding them to a View and reacting
 * to filter choices and event taps. startInitialLoad must run first because it stores the View and
 * the week settings that every other method reads. Week loading asks ScheduleInteractor for the
 * items, then picks between a list, a no-results message and an empty state. Filter changes go
 * through the interactor's filterInteractor, are reported to analytics and then either reload the
 * week or hand off to the club filter options. Tip visibility depends on the user's employee
 * status and on boolean app preferences that default to true.
 */
package velrato.android.virtuagym.presentation.screen.schedule.overview.presenter

import android.content.Intent
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.analytics.AnalyticsEvent
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.analytics.AnalyticsParameterBuilder
import velrato.android.common.data.analytics.AnalyticsParameterEvent
import velrato.android.common.data.network.NetworkDetector
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.base.Presenter
import velrato.android.common.presentation.navigation.ActivityTransition
import velrato.android.common.presentation.widget.filterbottomsheet.BottomSheetFilterOptionAdapter
import velrato.android.common.presentation.widget.filterbottomsheet.BottomSheetFilterOptionItem
import velrato.android.virtuagym.domain.model.schedule.ScheduleEvent
import velrato.android.virtuagym.domain.prefs.TabTipPrefsInteractor
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.schedule.detail.view.ScheduleEventDetailActivity
import velrato.android.virtuagym.presentation.screen.schedule.overview.model.ScheduleFilterInteractor
import velrato.android.virtuagym.presentation.screen.schedule.overview.model.ScheduleFilterInteractor.FilterType
import velrato.android.virtuagym.presentation.screen.schedule.overview.model.ScheduleFilterModel
import velrato.android.virtuagym.presentation.screen.schedule.overview.model.ScheduleInteractor
import velrato.android.virtuagym.presentation.screen.schedule.overview.model.item.ScheduleEventItem
import javax.inject.Inject
import kotlinx.coroutines.launch

class SchedulePresenter @Inject constructor() : Presenter() {
    @Inject lateinit var interactor: ScheduleInteractor
    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var clubFeatures: ClubFeatures
    @Inject lateinit var analyticsInteractor: AnalyticsInteractor
    @Inject lateinit var tipPrefsInteractor: TabTipPrefsInteractor
    @Inject lateinit var navigator: Navigator
    @Inject lateinit var networkDetector: NetworkDetector

    /**
     * Set only in startInitialLoad, so any other method called before it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var view: SchedulePresenter.View

    /**
     * Stays 0 until startInitialLoad copies it from the View, and loadWeekViewItems passes it to
     * the interactor.
     */
    var firstDayOfWeek: Int = 0
    lateinit var currentSelectedDay: Timestamp

    interface View {
        val selectedDate: Timestamp
        val selectedClubId: Long
        val firstDayOfWeek: Int
        val filterModel: ScheduleFilterModel?

        fun showItems(items: List<ListItem>)
        fun showLoading()
        fun hideLoading()
        fun setHasEvents(hasEvents: Boolean)
        fun showSelectedDate(date: Timestamp)
        fun showGenericError()
        fun setStaffMode(isStaff: Boolean)
        fun showScheduleEvent(event: ScheduleEvent)
        fun showWeekRange(date: Timestamp, isShortWeek: Boolean)
        fun showFeatureNotice()
        fun showClubFilterOptions()
        fun showFilters(filters: LinkedHashMap<ScheduleFilterInteractor.FilterType, List<BottomSheetFilterOptionItem>>)
        fun showFilterBottomSheet(titleResId: Int, selectionType: BottomSheetFilterOptionAdapter.SelectionType,
            options: List<BottomSheetFilterOptionItem>, onApply: (List<BottomSheetFilterOptionItem>) -> Unit)
        fun showEmptyState()
        fun showNoFilterResults()
        fun showStaffTip()
        fun showFilterTip()
        fun showDatePicker()
    }

    /**
     * Does nothing but hide loading when offline, so no request is made. Online, the work runs in
     * a coroutine on the presenter's scope, and any Throwable from it hides the loading indicator.
     */
    fun loadWeekViewItems() {
        if (networkDetector.isConnected()) { // we have connection
            scope.launch {
                try {
                    view.showLoading()
                    val clubId = getClubId()
                    val eventList = interactor.getEventListItemsForWeek(clubId, firstDayOfWeek)
                    // Three outcomes: items are shown with refreshed filters, an empty result with
                    // active filters shows a no-results message, and an empty result without
                    // filters shows the empty state.
                    when {
                        eventList.isNotEmpty() -> {
                            updateFilterState()
                            view.showItems(eventList)
                        }
                        interactor.filterInteractor.filterModel.hasFilters() -> {
                            updateFilterState()
                            view.showNoFilterResults()
                        }
                        else -> view.showEmptyState()
                    }
                } catch (e: Throwable) {
                    view.hideLoading()
                }
            }
        } else {
            view.hideLoading()
        }
    }

    fun trackFilterAnalytics(filterType: FilterType, event: AnalyticsEvent) {
        // Takes the options of this filter type that are selected, or an empty list when the type
        // has no entry.
        val selectedOptions = interactor.partitionBySelectedOptions()[filterType]?.filter { it.isSelected } ?: listOf()
        // Builds a comma-separated id list, for example ids 3 and 7 become "3,7".
        val selectedOptionIds = selectedOptions.joinToString(separator = ",") { it.uniqueId.toString() }

        analyticsInteractor.trackActionWithParameters(event,
            AnalyticsParameterBuilder()
                .putParameter(AnalyticsParameterEvent.FILTER, FILTER_NAME)
                .putParameter(AnalyticsParameterEvent.CONTENT_NAME, filterType.technicalValue)
                .apply {
                    // CONTENT_ID is added only when at least one option is selected, so an empty
                    // selection sends just the filter and content names.
                    if (selectedOptionIds.isNotEmpty()) putParameter(AnalyticsParameterEvent.CONTENT_ID, selectedOptionIds)
                }
        )
    }

    /**
     * Pushes the current filter partition to the View, then decides whether the filter tip should
     * appear.
     */
    fun updateFilterState() {
        view.showFilters(interactor.partitionBySelectedOptions())

        // It doesn't make sense to show filters that have <= 1 options
        val scheduleTypes = interactor.partitionBySelectedOptions()[FilterType.SCHEDULE_CATEGORY]
        val hasMultipleScheduleTypes = scheduleTypes != null && scheduleTypes.size > 1

        // The tip appears only for non-employees whose tip preference is still true or unset, who
        // have no active filters, and whose club offers two or more schedule categories.
        val shouldShowFilterTip = !userDetails.isEmployee() &&
            VelratoAppBase.getPrefs().getBoolean(SHOW_TAB_TIP_PREF_KEY, true) &&
            !interactor.filterInteractor.filterModel.hasFilters() &&
            hasMultipleScheduleTypes

        if (shouldShowFilterTip) {
            view.showFilterTip()
        }
    }

    /**
     * Must be called before any other method, since it sets the lateinit View and the selected
     * day.
     */
    fun startInitialLoad(view: SchedulePresenter.View) {
        this.view = view

        this.firstDayOfWeek = view.firstDayOfWeek
        this.currentSelectedDay = view.selectedDate

        view.setStaffMode(userDetails.isEmployee())

        // The staff tip follows the same rule as the filter tip, but is shown only to employees
        // and uses its own preference key.
        val shouldShowStaffTip = userDetails.isEmployee() &&
            VelratoAppBase.getPrefs().getBoolean(SHOW_STAFF_TIP_PREF_KEY, true)

        if (shouldShowStaffTip) {
            view.showStaffTip()
        }

        if (ClubFeatures.isScheduleDayViewEnabled()) {
            view.showFeatureNotice()
        }

        // The rest of the initial load runs as a coroutine block built from this presenter.
        scope.launch(block = ScheduleInitialLoader(this))
    }

    /**
     * A club id from the View is used only when it is positive, so for example 0 or -1 falls back
     * to the user's current club.
     */
    fun getClubId(): Long {
        return view.selectedClubId.run {
            if (this > 0) this else userDetails.getCurrentClubId()
        }
    }

    fun updateWeekRange(firstDate: Timestamp, lastDate: Timestamp) {
        // A range of two days or fewer counts as a short week, so Monday to Wednesday (2 days) is
        // short and Monday to Thursday (3) is not.
        view.showWeekRange(lastDate, firstDate.absDaysBetween(lastDate) <= 2)
    }

    fun openEventDetail(item: ScheduleEventItem) {
        val scheduleEvent = item.event
        val scheduleTypes = interactor.partitionBySelectedOptions()[FilterType.SCHEDULE_CATEGORY]

        // The name comes from the schedule category option whose uniqueId equals the event's
        // scheduleId as a Long, and it is null when no option matches.
        val scheduleName = if (scheduleTypes != null && scheduleTypes.size > 1) {
            scheduleTypes.firstOrNull {
                it.uniqueId == scheduleEvent.scheduleId.toLong()
            }?.name
        } else {
            null // The schedule name is only shown when there are multiple schedules
        }

        // This takes the user's current club directly, not getClubId, so a club chosen in the View
        // is not passed here.
        val clubId = userDetails.getCurrentClubId()

        val intent = Intent(navigator.activity, ScheduleEventDetailActivity::class.java)
        intent.putExtra("extra_event", scheduleEvent)
        intent.putExtra("extra_club_id", clubId)
        intent.putExtra("extra_schedule_name", scheduleName)

        // The detail screen is opened for a result with request code 24.
        navigator.startActivityForResultWithTransition(intent, 24,
            ActivityTransition.PUSH_IN_FROM_RIGHT)
    }

    fun onFilterClicked(filterType: FilterType) {
        val scheduleFilterOptions = interactor.partitionBySelectedOptions()[filterType] ?: listOf()

        // The tap is tracked before the sheet opens, with the selection as it stands at that
        // moment.
        trackFilterAnalytics(filterType, AnalyticsEvent.ACTION_FILTER_TAP)

        view.showFilterBottomSheet(filterType.filterTitleResId, BottomSheetFilterOptionAdapter.SelectionType.MULTIPLE,
            scheduleFilterOptions) {
            // In the apply callback, analytics runs first, then the new options are stored, the
            // filter state is refreshed, and finally the results are refreshed.
            trackFilterAnalytics(filterType, AnalyticsEvent.ACTION_FILTER_APPLY)
            interactor.filterInteractor.onFilterOptionsChanged(it, filterType)
            updateFilterState()
            when {
                // When the day view feature is on, the club filter options are shown instead of a
                // week reload.
                ClubFeatures.isScheduleDayViewEnabled() -> view.showClubFilterOptions()
                else -> loadWeekViewItems()
            }
        }
    }

    companion object {
        /**
         * Both preference keys are read with a default of true, so tips show until the preference
         * is set to false.
         */
        private const val SHOW_TAB_TIP_PREF_KEY = "schedule_filter_tip_enabled"
        private const val SHOW_STAFF_TIP_PREF_KEY = "staff_schedule_tip_enabled"
        private const val FILTER_NAME = "schedule"
    }
}
