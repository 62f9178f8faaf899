package velrato.android.virtuagym.presentation.screen.schedule.overview.model

import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.conversion.DateFormatter
import velrato.android.common.extensions.ExtensionsUtils.capitalize
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.common.presentation.widget.filterbottomsheet.BottomSheetFilterOptionItem
import velrato.android.logging.Logger
import velrato.android.virtuagym.domain.model.schedule.ScheduleEvent
import velrato.android.virtuagym.domain.model.schedule.ScheduleEventMapper
import velrato.android.virtuagym.presentation.screen.schedule.overview.model.item.ScheduleEmptyItem
import velrato.android.virtuagym.presentation.screen.schedule.overview.model.item.ScheduleEventItem
import velrato.android.virtuagym.presentation.screen.schedule.overview.model.item.ScheduleHeaderItem
import velrato.android.virtuagym.presentation.screen.schedule.overview.model.item.ScheduleWeekEndItem
import velrato.android.virtuagym.presentation.screen.schedule.overview.view.daymode.presenter.ScheduleDayPresenter
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import javax.inject.Inject

/**
 * Retrieves schedule events from API, and translates them into domain objects.
 */
class ScheduleInteractor @Inject constructor() {

    @Inject
    lateinit var scheduleRetrieveInteractor: ScheduleRetrieveInteractor

    @Inject
    lateinit var scheduleEventMapper: ScheduleEventMapper

    @Inject
    lateinit var resourceRetriever: ResourceRetriever

    @Inject
    lateinit var dateFormatter: DateFormatter

    @Inject
    lateinit var filterInteractor: ScheduleFilterInteractor

    // (weekOffset -> (day -> events))
    private val weekCache: MutableMap<Int, Map<Timestamp, List<ScheduleEvent>>> = mutableMapOf()

    // (day start millis -> events)
    private val dayCache: MutableMap<Long, List<ScheduleEvent>> = mutableMapOf()

    fun filterEvents(events: List<ScheduleEvent>): List<ScheduleEvent> {
        // Apply filters if set.
        // If no filters are set, show everything.
        val showFiltered = filterInteractor.filterModel.hasFilters()
        // Each group of filter ids is AND-ed with the others; an empty group does not restrict,
        // and within a group any match is enough.
        return when {
            !showFiltered -> events
            else -> events.filter { event ->
                val model = filterInteractor.filterModel
                (model.eventTypes.isEmpty()  || model.eventTypes.contains(event.scheduleId.toLong()))    &&
                    ( model.instructorMemberIds.isEmpty()  || event.instructors.any { model.instructorMemberIds.contains(it.memberId.toLong()) }) &&
                    ( model.activityIds.isEmpty()  || event.activityDefinition.let { it != null && model.activityIds.contains(it.remoteId) })     &&
                    ( model.locationIds.isEmpty() || event.location.let { !it.isNullOrEmpty() && model.locationIds.contains(it.toLong()) })
            }
        }
    }

    suspend fun getEventsForWeek(clubId: Long, weekOffset: Int): Map<Timestamp, List<ScheduleEvent>> {
        // Only a missing entry triggers a fetch; a week once cached is never refetched, even if a
        // filter changes, because filtering runs on read.
        if (weekCache[weekOffset] == null) {
            val eventMap: MutableMap<Timestamp, List<ScheduleEvent>> = mutableMapOf()
            // Start of the day weekOffset weeks from today, e.g. offset 2 is today plus 14 days;
            // the week is then taken from this day's startOfWeek.
            val weekStartTimestamp =  Timestamp.Factory.startOfDayOffset(weekOffset * DateFormatter.DAYS_IN_A_WEEK)
            // Noon keeps each day stepped from here inside its own date when a day is not exactly
            // DAY_IN_SECONDS long, as at a daylight saving change.
            val weekStartEpochSeconds = weekStartTimestamp.startOfWeek().noon().toEpochSeconds()
            val eventsForWeek = retrieveEventsForWeek(clubId, weekStartTimestamp)

            // Build a map of all days in this week and include all events for that day
            for (day in 0..DateFormatter.DAYS_IN_A_WEEK - 1) {
                // Day 0 is the start of the week, day 6 the last day, each at noon.
                val timestamp = Timestamp.Factory.fromSeconds(weekStartEpochSeconds + (day * DateFormatter.DAY_IN_SECONDS))
                // Keys must match retrieveEventsForWeek, which formats with the same pattern and
                // also passes false for the time zone flag; a day without events gets an empty
                // list.
                val events = eventsForWeek.get(DateFormatter.formatDate(DateFormatter.DateFormat._1970_01_01_SLASHED, timestamp, false)) ?: listOf()
                eventMap.put(timestamp, events)
            }
            weekCache[weekOffset] = eventMap
        }
        return weekCache[weekOffset] ?: mutableMapOf()
    }

    /**
     * Retrieves events for list layouts for the given week of in the current user club
     *
     * @param  weekOffset Offset, in weeks, relative to current week
     * @return A list of (filtered) list items for all ScheduleEvents on the given week
     */
    suspend fun getEventListItemsForWeek(clubId: Long, weekOffset: Int): List<ListItem> {
        val listItems = mutableListOf<ListItem>()
        // Filters apply per day after the cache, so an empty day stays in the map and still gets a
        // header.
        val eventsMapForWeek = getEventsForWeek(clubId, weekOffset).mapValues {filterEvents(it.value) }
        // Check if we have events in any of the days
        if (eventsMapForWeek.values.flatten().isNotEmpty()) {
            // Translate map of eventsForTimestamp into a list of SectionHeaders and events
            eventsMapForWeek.forEach { (timestamp, events) ->
                // Add "date" header
                val dateHeaderText = when {
                    timestamp.isYesterday() -> resourceRetriever.getString(R.string.yesterday)
                    timestamp.isToday() -> resourceRetriever.getString(R.string.today)
                    timestamp.isTomorrow() -> resourceRetriever.getString(R.string.tomorrow)
                    else -> "${capitalize(DateFormatter.formatLocalizedDate(DateFormatter.DateFormat._THURSDAY, timestamp, false))}, ${
                        DateFormatter.formatLocalizedDate(DateFormatter.DateFormat._1_JAN, timestamp,
                                                          false
                        )
                    }"
                }
                val dayHeader = ScheduleHeaderItem(startOfDayTimestamp = timestamp, title = dateHeaderText)
                listItems.add(dayHeader)

                // Add events below the header
                if (events.isNotEmpty()) {
                    events.forEach { listItems.add(ScheduleEventItem(header = dayHeader, event = it)) }
                } else {
                    // Add an empty item if no events are present for the day
                    val emptyItemTextResource = when (filterInteractor.filterModel.hasFilters()) {
                        true -> R.string.schedule_no_filtered_result_for_day
                        false -> R.string.schedule_no_result_for_day
                    }
                    listItems.add(ScheduleEmptyItem(dayHeader, resourceRetriever.getString(emptyItemTextResource)) )
                }
            }
        }
        // Close the week off with a week end item
        if (listItems.isNotEmpty()) {
            listItems.add(ScheduleWeekEndItem())
        }
        return listItems
    }

    /**
     * Sorts the filter groups that have selected options (if any) on top of
     * the filters bottom sheet
     */
    fun partitionBySelectedOptions(): LinkedHashMap<ScheduleFilterInteractor.FilterType, List<BottomSheetFilterOptionItem>> {
        // partition keeps the original order within both groups, so groups with a selection come
        // first in their prior order.
        val (positive, negative) = filterInteractor.filterOptions.entries.partition { (_,filterOptionItems) ->
            filterOptionItems.any { it.isSelected }
        }
        // LinkedHashMap keeps this order for the bottom sheet.
        return (positive + negative).associateTo(LinkedHashMap()) { it.toPair() }
    }

    /**
     * Retrieves events for daymode for the given seconds TimeStamp for the current user club
     *
     * @param forTimestamp Suppplied TimeStamp from which to return (filtered) events. Note: only the day is used,
     * params such as hours, minutes, seconds are all reset to 0
     * @return A list of (filtered) items for all ScheduleEvent(s) on the given timestamp (day-mode)
     */
    suspend fun getEventResultsForDay(clubId: Long, forTimestamp: Timestamp): ScheduleDayPresenter.EventDayResults {
        // Cache key is midnight of the given day in millis, so any time on that day hits the same
        // entry.
        val clubDateHashMillis = forTimestamp.withTime(0, 0, 0).toMillis()
        // Check if events are available for the day
        if (dayCache[clubDateHashMillis] == null) {
            // A failed fetch is only logged and not cached, so the day shows no events now and is
            // retried on the next call.
            try {
                val json = scheduleRetrieveInteractor.retrieveEvents(clubId, forTimestamp, forTimestamp)
                val mapped = scheduleEventMapper.fromJsonModelAndActivityDefinitionRetroFit(json)
                dayCache[clubDateHashMillis] = mapped
            } catch (exception: Throwable) {
                Logger.recordException(exception)
            }
        }
        // Unfiltered events are cached; filters apply below on every call.
        val eventsForDay: List<ScheduleEvent> = dayCache[clubDateHashMillis] ?: emptyList()

        // Make list-adapter ready items, with optional filtering (if filters are set)
        val eventListItems = filterEvents(eventsForDay).map { ScheduleEventItem(header = null, event = it) }

        return ScheduleDayPresenter.EventDayResults(
            items = eventListItems,
            filter = filterInteractor.filterModel
        )
    }

    /**
     * Calls API to retrieve a list of events for a whole week
     *
     * @param weekStartTimestamp timestamp of a day in the week to query. The week is queried from its start
     * to its end.
     * @return Map of list of events grouped by day, with day formatted as DateFormat._1970_01_01_SLASHED
     */
    suspend private fun retrieveEventsForWeek(clubId: Long, weekStartTimestamp: Timestamp): Map<String, List<ScheduleEvent>> {
        val events = mutableMapOf<String, List<ScheduleEvent>>()
        // The whole week from its start to its end is fetched in one call; any exception
        // propagates to the caller and nothing is cached.
        val weekStartJson = scheduleRetrieveInteractor.retrieveEvents(clubId, weekStartTimestamp.startOfWeek(), weekStartTimestamp.endOfWeek())
        val weekStartEvents = scheduleEventMapper.fromJsonModelAndActivityDefinitionRetroFit(weekStartJson)
        weekStartEvents.forEach {
            val formattedDate = DateFormatter.formatDate(DateFormatter.DateFormat._1970_01_01_SLASHED, it.eventStart, false)
            // Events are grouped by the date of their start, kept in the order the mapper returns
            // them.
            events[formattedDate] = (events[formattedDate] ?: listOf()) + it
        }
        return events
    }
}
