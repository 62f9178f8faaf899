/*
 * Builds per-day summaries of diary events and diary activity groups, each keyed by the millis of
 * the item's time after noon(), for the week pager. getWeekDayIndicatorStates fetches both maps
 * for the same date range. It then turns every day key into an indicator that is INVISIBLE, CLOSED
 * or OPEN. For non-fitness clubs, activity groups are skipped and only events decide the
 * indicator.
 */
package velrato.android.virtuagym.presentation.widget.calendar.model

import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryActivityItemRepository
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryDayActivityGroup
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryEventItem
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryEventItemInteractor
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryItemMapper
import velrato.android.virtuagym.presentation.widget.weekpager.WeekPagerDayView

import javax.inject.Inject

class CalendarWidgetInteractor @Inject constructor() : DiaryItemMapper() {

    @Inject
    lateinit var diaryActivityItemRepository: DiaryActivityItemRepository

    @Inject
    lateinit var diaryEventItemInteractor: DiaryEventItemInteractor

    @Inject
    lateinit var clubFeatures: ClubFeatures

    suspend fun getDiaryDayEvents(
        startDate: Timestamp,
        endDate: Timestamp
    ): Map<Long, List<DiaryEventItem>> { // Timestamp -> DiaryEventItem
        // Items whose start times give the same noon() value share one list, so two events on one
        // day end up under a single key. Within each list the items keep the order the interactor
        // returned them in.
        return diaryEventItemInteractor.getDiaryEventItems(startDate, endDate)
            .fold(mutableMapOf<Long, MutableList<DiaryEventItem>>()) { allEvents, currentEvent ->
                val timestamp = currentEvent.startTime.noon()
                allEvents.getOrPut(timestamp.toMillis()) { mutableListOf() }
                    .add(currentEvent)
                allEvents
            }
    }

    suspend fun getDiaryDayInfo(
        startDate: Timestamp,
        endDate: Timestamp
    ): Map<Long, List<DiaryDayActivityGroup>> {

        // This uses the static ClubFeatures check, and an empty map means indicators come from
        // events alone.
        return if (ClubFeatures.isNonFitnessClub()) {
            mapOf()
        } else {
            diaryActivityItemRepository.getDiaryDayInfoList(startDate, endDate)
                .fold(mutableMapOf<Long, MutableList<DiaryDayActivityGroup>>()) { allDiaryDayInfoGroups, currentDiaryDayInfoGroup ->
                    val timestamp = currentDiaryDayInfoGroup.timestamp.noon()
                    allDiaryDayInfoGroups.getOrPut(
                        timestamp.toMillis()
                    ) { mutableListOf() }
                        .add(currentDiaryDayInfoGroup)
                    allDiaryDayInfoGroups
                }
        }
    }

    suspend fun getWeekDayIndicatorStates(
        startDate: Timestamp,
        endDate: Timestamp
    ): Map<Long, WeekPagerDayView.WeekDayIndicatorState> {
        val diaryDayEvents = getDiaryDayEvents(startDate, endDate)
        val diaryDayInfoGroups = getDiaryDayInfo(startDate, endDate)

        // Iterating the union gives an entry to days that have only events or only groups. Days
        // found in neither map get no entry at all.
        return (diaryDayEvents.keys.union(diaryDayInfoGroups.keys)).fold(
            mutableMapOf()
        ) { allIndicators, timestamp ->

            val dayEvents = diaryDayEvents[timestamp] ?: mutableListOf()
            val dayDiaryInfoGroups = diaryDayInfoGroups[timestamp] ?: mutableListOf()

            val isEmpty = dayEvents.isEmpty() && dayDiaryInfoGroups.isEmpty()
            // A day with no events whose groups hold only steps is hidden. For example, a group
            // with totalSteps 4000 and no single, plan, video or external activities gives
            // INVISIBLE.
            val containsEmptyInfoGroup =
                dayEvents.isEmpty() && dayDiaryInfoGroups.all { it.totalSteps > 0 && it.amountOfSingleActivities <= 0 && !it.hasPlanInstance() && !it.hasVideoWorkouts() && it.amountOfExternalActivities <= 0 }

            val indicatorState = when {
                isEmpty || containsEmptyInfoGroup -> {
                    WeekPagerDayView.WeekDayIndicatorState.INVISIBLE
                }
                dayEvents.all { it.isDone } &&
                        dayDiaryInfoGroups.all {
                            if (it.hasPlanInstance()) {
                                // A plan group counts as complete once its done count reaches the
                                // plan size: 3 of 3 completes it, 2 of 3 leaves the day OPEN.
                                it.amountOfDoneActivities >= it.amountOfActivitiesInPlan
                            } else if (it.amountOfSingleActivities > 0 || it.hasVideoWorkouts()) {
                                // Single and video activity counts must each match their done
                                // counts exactly.
                                it.amountOfSingleActivities == it.amountOfDoneActivities && it.amountOfVideoWorkouts == it.amountOfDoneVideoWorkouts
                            } else {
                                // Any remaining group counts as complete only if it has steps or
                                // external activities.
                                it.totalSteps > 0 || it.amountOfExternalActivities > 0
                            }
                        } -> {
                    WeekPagerDayView.WeekDayIndicatorState.CLOSED
                }
                else -> {
                    // This is reached when at least one event is not done or a group is
                    // incomplete.
                    WeekPagerDayView.WeekDayIndicatorState.OPEN
                }
            }

            allIndicators[timestamp] = indicatorState
            allIndicators
        }
    }
}
