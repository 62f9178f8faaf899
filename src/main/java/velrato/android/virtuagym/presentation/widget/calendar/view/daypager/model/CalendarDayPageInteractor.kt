/*
 * Builds the list items for one calendar day by reusing the diary mapper it extends. It loads the
 * day's events, activity day infos, plan days and steps habit, then wraps them in single-key maps
 * for that day and hands them to mapToDiaryDayItems.
 */
package velrato.android.virtuagym.presentation.widget.calendar.view.daypager.model

import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.features.habits.domain.db.habit.HabitRepository
import velrato.android.features.habits.domain.model.habit.HabitType
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryActivityItemRepository
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryEventItemInteractor
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryItemMapper
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryVideoWorkoutItemInteractor
import javax.inject.Inject

/**
 * Loads the diary items of one calendar day (events, activity groups, plan workouts, video
 * workouts and the steps habit), without the day header the diary list adds.
 */
class CalendarDayPageInteractor @Inject constructor() : DiaryItemMapper() {

    @Inject
    lateinit var videoWorkoutItemInteractor: DiaryVideoWorkoutItemInteractor

    @Inject
    lateinit var activityItemRepository: DiaryActivityItemRepository

    @Inject
    lateinit var eventItemInteractor: DiaryEventItemInteractor

    @Inject
    lateinit var clubFeatures: ClubFeatures

    @Inject
    lateinit var habitRepository: HabitRepository

    suspend fun loadDayItems(date: Timestamp): List<ListItem> {
        // The inherited field is filled from the injected one before mapping, on every call.
        diaryVideoWorkoutItemInteractor = videoWorkoutItemInteractor
        val start = date.withTime(0, 0, 0)
        // The range runs from midnight to the end of the same day, so events and day infos from
        // other dates are not fetched.
        val end = date.endOfDay()
        // Items are keyed by the noon of their day, as in the diary list.
        val key = date.noon().toMillis()

        val events = eventItemInteractor.getDiaryEventItems(start, end)
        // Same feature rule as the diary list, so both show the same day.
        val dayInfos = if (!clubFeatures.isNonFitnessClub()) activityItemRepository.getDiaryDayInfoList(start, end) else arrayListOf()
        val daysOfPlans = if (!clubFeatures.isNonFitnessClub()) activityItemRepository.getDaysOfPlanInstances() else mapOf()
        // The steps habit is looked up for the week that contains the day's end; with habits off,
        // null goes to the mapper.
        val habit = if (!clubFeatures.isHabitsEnabled()) null else habitRepository.findByTypeInWeek(end, HabitType.STEPS)

        // Each map holds only this day's key, so the mapper builds items for this one day; the two
        // false flags are passed as they are.
        return mapToDiaryDayItems(key, mapOf(key to events), mapOf(key to dayInfos), daysOfPlans, habit, false, false)
    }
}
