/*
 * Builds the diary list for a date range. It loads event items, plus activity groups and
 * plan-instance days (fitness clubs only) and a steps habit (only when habits are enabled). It
 * buckets these by the noon of their day and walks the sorted day keys, emitting month dividers,
 * per-day items and empty placeholders. getDiaryItemsForDays is the entry point, and the workout
 * lookup reuses it for a single day. The injected fields must be set before any call.
 */
package velrato.android.virtuagym.presentation.screen.diary.overview.model

import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.features.habits.domain.db.habit.HabitRepository
import velrato.android.features.habits.domain.model.habit.Habit
import velrato.android.features.habits.domain.model.habit.HabitType
import java.util.TreeSet
import javax.inject.Inject

class DiaryItemInteractor @Inject constructor() : DiaryItemMapper() {

    @Inject
    lateinit var diaryActivityItemRepository: DiaryActivityItemRepository

    @Inject
    lateinit var diaryEventItemInteractor: DiaryEventItemInteractor

    @Inject
    lateinit var habitRepository: HabitRepository

    @Inject
    lateinit var clubFeatures: ClubFeatures

    suspend fun getDiaryItemsForDays(
        startDate: Timestamp,
        endDate: Timestamp,
        selectedDate: Timestamp?,
        isForwardScrolling: Boolean
    ) : List<ListItem> {

        val diaryEventItems = diaryEventItemInteractor.getDiaryEventItems(
            startDate.withTime(0,0,0),
            endDate.endOfDay()
        )

        val dayInfos: List<DiaryDayActivityGroup>
        val daysOfPlans: Map<Long, Set<Long>>
        // Non-fitness clubs skip activities and plan days, so only events and today can produce
        // day keys.
        if (!clubFeatures.isNonFitnessClub()) {
            dayInfos = diaryActivityItemRepository.getDiaryDayInfoList(startDate,endDate)
            daysOfPlans = diaryActivityItemRepository.getDaysOfPlanInstances()
        } else {
            dayInfos = arrayListOf()
            daysOfPlans = mapOf()
        }

        val habit = if (!clubFeatures.isHabitsEnabled()) null
        else habitRepository.findByTypeInWeek(endDate, HabitType.STEPS)

        // Keying by noon millis puts every item of one calendar day under one key: an event at
        // 08:00 and one at 21:30 on the same day both map to that day's 12:00.
        val groupedDiaryEventItems = diaryEventItems.groupByTo(LinkedHashMap<Long, MutableList<DiaryEventItem>>()) { it.startTime.noon().toMillis() }
        val groupedDayActivities = dayInfos.groupByTo(LinkedHashMap<Long, MutableList<DiaryDayActivityGroup>>()) { it.timestamp.noon().toMillis() }
        // The sorted set merges duplicate days and keeps keys ascending, so each day appears once
        // in chronological order whatever the scroll direction.
        val keySet = sortedSetOf<Long>()
        val now = Timestamp.Factory.now()

        // Today gets a key even with no items, but only when now lies strictly between the start
        // of startDate and the end of endDate.
        if (startDate.withTime(0, 0, 0).toMillis() < now.toMillis() && endDate.endOfDay().toMillis() > now.toMillis()) {
            keySet.add(Timestamp.Factory.now().noon().toMillis())
        }

        keySet.addAll(groupedDiaryEventItems.keys)
        keySet.addAll(groupedDayActivities.keys)

        val items = mapToDiaryItemsWithDateItems(
            keySet,
            groupedDayActivities,
            groupedDiaryEventItems,
            daysOfPlans,
            habit,
            selectedDate,
            isForwardScrolling
        )

        return items
    }

    suspend fun getDiaryWorkoutItemForPlanInstanceId(
        startDate: Timestamp,
        planInstanceLocalId: Long,
        planInstanceRemoteId: Long
    ): DiaryWorkoutItem {
        // Loads only that day and returns the first workout matching either id. A zero id counts
        // as unset and never matches. first throws NoSuchElementException when nothing matches.
        return getDiaryItemsForDays(
            startDate.withTime(0,0,0),
            startDate.endOfDay(),
            null,
            false
        ).first { listItem ->
            listItem is DiaryWorkoutItem && (listItem.planInstanceLocalId != 0L && listItem.planInstanceLocalId == planInstanceLocalId ||
                    listItem.planInstanceRemoteId != 0L && listItem.planInstanceRemoteId == planInstanceRemoteId)
        } as DiaryWorkoutItem
    }

    private suspend fun mapToDiaryItemsWithDateItems(
        keys: TreeSet<Long>,
        dayInfos: LinkedHashMap<Long, MutableList<DiaryDayActivityGroup>>,
        events: LinkedHashMap<Long, MutableList<DiaryEventItem>>,
        planDays: Map<Long, Set<Long>>,
        habit: Habit?,
        selectedDay: Timestamp?,
        isForward: Boolean
    ): List<ListItem> {
        val items = mutableListOf<ListItem>()

        // No keys means an empty list, without any month divider.
        if (keys.isEmpty()) return items

        var previousDay = Timestamp.Factory.fromMillis(keys.first())

        if (selectedDay != null && !previousDay.isSameMonth(selectedDay) && isForward) {
            // Show month divider for the first day when it lies in another month than the selected day in forward scrolling
            items.add(createMonthDividerItem(previousDay))
        }

        keys.forEach { key ->
            val day = Timestamp.Factory.fromMillis(key)
            // On the first key previousDay equals day, so a divider is added only when a later key
            // crosses into a new month.
            if (!day.isSameMonth(previousDay)) {
                items.add(createMonthDividerItem(day))
            }

            val dayItems = mapToDiaryDayItems(key, events, dayInfos, planDays, habit, true, false)
            items.addAll(dayItems)

            // On the first day of a week, a day that produced one item or none gets an extra empty
            // item appended after its items.
            if (day.isStartOfWeek() && dayItems.size <= 1) {
                items.add(DiaryEmptyItem(day))
            }

            previousDay = day
        }

        if (selectedDay != null && !previousDay.isSameMonth(selectedDay) && !isForward) {
            // Show month divider for selected day in backward scrolling
            items.add(createMonthDividerItem(selectedDay))
        }

        return items
    }

    companion object {
        fun createMonthDividerItem(day: Timestamp): DiaryMonthDividerItem {
            return DiaryMonthDividerItem(day)
        }

        /**
         * Returns a header followed by an empty item for the day, in that order.
         */
        fun createHeaderAndEmptyItems(day: Timestamp): ArrayList<ListItem> {
            val items = arrayListOf<ListItem>()
            items.add(DiaryHeaderItem(day))
            items.add(DiaryEmptyItem(day))

            return items
        }
    }

}
