/*
 * Builds the ordered row list for one diary day out of prefetched entries and activity groups.
 * mapToDiaryDayItems adds an optional header and the day's existing entries. It turns each
 * activity group into video workout, plan workout, GPS path, activity and external rows, and folds
 * the steps of every group into a single steps row. The list is then sorted by a weight built from
 * type and state, and the full-grid flags are reassigned by position. findNumberOfTimesUsed
 * supplies the plan day counter, and the injected interactor must be set before any group with
 * video workouts is mapped.
 */
package velrato.android.virtuagym.presentation.screen.diary.overview.model

import velrato.android.activity_core.domain.model.activity.ExternalOrigin
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.features.habits.domain.model.habit.Habit
import velrato.android.features.vod.presentation.screen.overview.model.VideoWorkoutContentType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import javax.inject.Inject
import kotlin.math.roundToInt

open class DiaryItemMapper {

    /**
     * Field-injected and lateinit, so reading it before injection throws; it is only read when a
     * group has video workouts.
     */
    @Inject
    lateinit var diaryVideoWorkoutItemInteractor: DiaryVideoWorkoutItemInteractor

    /**
     * A day missing from any of the three maps simply adds no rows from that map, so with
     * addDiaryHeader false an empty day yields an empty list. fullGrid is given to each row built
     * here, but the final loop overwrites isFullGrid on every non-header DiaryDayItem.
     */
    suspend fun mapToDiaryDayItems(
        day: Long,
        existingEntries: Map<Long, List<DiaryEventItem>>,
        activitiesByDay: Map<Long, List<DiaryDayActivityGroup>>,
        timesPerplannedPlanInMillisMap: Map<Long, Set<Long>>,
        stepsHabit: Habit?,
        addDiaryHeader: Boolean,
        fullGrid: Boolean,
    ): List<ListItem> {
        val listDiaryDayItems = mutableListOf<ListItem>()

        // The header goes in first, but its final position is decided by the sort below.
        if (addDiaryHeader) {
            listDiaryDayItems.add(DiaryHeaderItem(Timestamp.Factory.fromMillis(day)))
        }
        existingEntries[day]?.let {
            listDiaryDayItems.addAll(it)
        }

        var stepsCount = 0
        var stepsExternalOrigin: ExternalOrigin? = null

        activitiesByDay[day]?.forEach { diaryDayActivityGroup ->
            if (diaryDayActivityGroup.hasVideoWorkouts()) {
                // Runs the loader as the coroutine block on the IO dispatcher and suspends until
                // the group's video workout rows come back. This check does not exclude the plan
                // check below, so one group can give both video rows and a workout row.
                val videoWorkouts = withContext(
                    Dispatchers.IO,
                    DiaryVideoWorkoutItemsLoader(
                        diaryVideoWorkoutItemInteractor,
                        diaryDayActivityGroup,
                        fullGrid,
                    ),
                )
                listDiaryDayItems.addAll(
                    videoWorkouts,
                )
            } // A group with a plan instance becomes a workout item
            if (diaryDayActivityGroup.hasPlanInstance()) {
                var timeCounterIndex = 0
                // Example: with planned dates d1, d2, d3 and the group on d2's day, the pair is
                // (3, 1), so the row shows day 2 of 3. With no set, or no date on that day, the
                // pair is (0, null) and the row shows 0 of 0.
                val numberOfTimesUsed = findNumberOfTimesUsed(
                    timesPerplannedPlanInMillisMap[diaryDayActivityGroup.planInstanceLocalId],
                    diaryDayActivityGroup,
                )
                // An index of -1 leaves the counter at 0; any other zero-based index becomes a
                // one-based day number.
                numberOfTimesUsed.second?.let { index ->
                    if(index != -1){
                        timeCounterIndex=index.plus(1)
                    }
                }
                // Takes the name at position planDayId; an empty list or an index outside it gives
                // a null day name.
                val getPlanDayName =
                    diaryDayActivityGroup.dayNames.takeIf { it.isNotEmpty() }?.getOrNull(diaryDayActivityGroup.planDayId)
                listDiaryDayItems.add(
                    DiaryWorkoutItem(
                        isFullGrid = fullGrid,
                        timestamp = diaryDayActivityGroup.timestamp,
                        amountOfActivities = diaryDayActivityGroup.amountOfActivitiesInPlan,
                        amountOfDoneActivities = diaryDayActivityGroup.amountOfDoneActivities,
                        amountOfExternalActivities = diaryDayActivityGroup.amountOfExternalActivities,
                        planInstanceLocalId = diaryDayActivityGroup.planInstanceLocalId,
                        planInstanceRemoteId = diaryDayActivityGroup.planInstanceRemoteId,
                        planDayId = diaryDayActivityGroup.planDayId,
                        planName = diaryDayActivityGroup.planName,
                        planThumbId = diaryDayActivityGroup.planThumbId,
                        planCurrentDay = timeCounterIndex,
                        planTotalDays = numberOfTimesUsed.first,
                        dayName = getPlanDayName,
                        planDescription = diaryDayActivityGroup.planDescription,
                        trainingSessionGuid = diaryDayActivityGroup.trainingSessionGuid,
                        trainingSessionCompleted = diaryDayActivityGroup.trainingSessionIsCompleted,
                        trainingSessionHasHeartRate = diaryDayActivityGroup.trainingSessionHasHeartRate,
                        hasMenuActions = true,
                        isNewAdded = false,
                    ),
                )
            } else {
                // A group with a GPS path gets a path row instead of the activities row; the
                // external and steps checks below run in either case.
                if (diaryDayActivityGroup.trainingSessionCardioGpsPath.isNotEmpty()) {
                    listDiaryDayItems.add(
                        DiaryGpsPathActivityItem(
                            fullGrid,
                            diaryDayActivityGroup.timestamp,
                            diaryDayActivityGroup.singleActivityName,
                            diaryDayActivityGroup.singleActivityDurationInSeconds,
                            diaryDayActivityGroup.trainingSessionGuid,
                            diaryDayActivityGroup.trainingSessionIsCompleted,
                            diaryDayActivityGroup.trainingSessionHasHeartRate,
                            diaryDayActivityGroup.trainingSessionCardioGpsPath,
                            diaryDayActivityGroup.trainingSessionUsesPace,
                        ),
                    )
                } else {
                    if (diaryDayActivityGroup.amountOfSingleActivities > 0) {
                        listDiaryDayItems.add(
                            DiaryActivitiesItem(
                                isFullGrid = fullGrid,
                                timestamp = diaryDayActivityGroup.timestamp,
                                amountOfActivities = diaryDayActivityGroup.amountOfSingleActivities,
                                amountOfDoneActivities = diaryDayActivityGroup.amountOfDoneActivities,
                                amountOfExternalActivities = diaryDayActivityGroup.amountOfExternalActivities,
                                thumbs = diaryDayActivityGroup.singleActivitiesThumbs,
                                activityName = diaryDayActivityGroup.singleActivityName,
                                trainingSessionGuid =
                                diaryDayActivityGroup.trainingSessionGuid,
                                trainingSessionCompleted = diaryDayActivityGroup.trainingSessionIsCompleted,
                                trainingSessionHasHeartRate = diaryDayActivityGroup.trainingSessionHasHeartRate,
                                hasUpdatedData = false,
                                hasMenuActions = true,
                                isNewAdded = false,
                            ),
                        )
                    }
                }
                // External activities get a row of their own beside the session row, with the
                // origin resolved from its technical name.
                if (diaryDayActivityGroup.amountOfExternalActivities > 0) {
                    listDiaryDayItems.add(
                        DiaryExternalActivitiesItem(
                            diaryDayActivityGroup.timestamp,
                            diaryDayActivityGroup.amountOfExternalActivities,
                            diaryDayActivityGroup.externalActivitiesThumbs,
                            diaryDayActivityGroup.externalActivityName,
                            ExternalOrigin.fromTechnicalName(diaryDayActivityGroup.externalActivityOrigin),
                        ),
                    )
                }
                // Steps are only summed from groups without a plan instance. Once an origin has
                // been set it is kept, and later groups only add their steps.
                if (diaryDayActivityGroup.totalSteps > 0) {
                    stepsExternalOrigin =
                        stepsExternalOrigin
                            ?: ExternalOrigin.fromTechnicalName(diaryDayActivityGroup.externalActivityOrigin)
                    stepsCount += diaryDayActivityGroup.totalSteps
                }
            }
        }

        // There is at most one steps row per day, and it is dated from the day key rather than
        // from a group timestamp. With no enabled habit the goal is 0, which makes the row count
        // as done, so it gets the done weight in the sort.
        if (stepsCount > 0) {
            listDiaryDayItems.add(
                DiaryStepsItem(
                    timestamp = Timestamp.Factory.fromMillis(day),
                    steps = stepsCount,
                    externalOrigin = stepsExternalOrigin,
                    stepsGoal =
                    if (stepsHabit?.enabled == true) {
                        // The check enabled == true guarantees stepsHabit is non-null here.
                        // roundToInt rounds to the nearest whole number, e.g. 7999.6 becomes 8000.
                        stepsHabit.amount.roundToInt()
                    } else {
                        0
                    },
                ),
            )
        }

        // Rows that are not DoableDiaryItem come before doable ones. Rows are then ordered by a
        // float weight: the view type (GPS rows use GPS_PATH_ACTIVITY), plus 10 when done, minus
        // 0.5 for rows tied to a training session or GPS path URL, and plus 0.5 for VOD videos.
        // Example with view type v: an undone row with a session weighs v - 0.5, one without a
        // session weighs v, and a done row without a session weighs v + 10. The sort is stable, so
        // equal weights keep insertion order.
        listDiaryDayItems.sortWith(
            compareBy(
                { it is DoableDiaryItem },
                { (if (it is DiaryGpsPathActivityItem) DiaryViewType.GPS_PATH_ACTIVITY.toFloat() else it.viewType.toFloat()) + (if (it is DoableDiaryItem && it.isDone) 10f else 0f) + (
                    when {
                        it is DiaryActivitiesItem && it.trainingSessionGuid != null -> -0.5f
                        it is DiaryGpsPathActivityItem && it.gpsPathUrl != null -> -0.5f
                        it is DiaryWorkoutItem && it.trainingSessionGuid != null -> -0.5f
                        else -> if (it is DiaryVideoWorkoutItem) {
                            // Only VOD videos are pushed half a step later; other video content
                            // types keep the plain view type weight.
                            if (it.contentType == VideoWorkoutContentType.VOD_VIDEO) {
                                0.5f
                            } else {
                                0.0f
                            }
                        } else {
                            0.0f
                        }
                    }
                    ) }, // Sort depending on type
            ),
        )

        // The item right after a header, and every item when there is no header, is not shown in full grid
        var showFullGrid = false
        // Only DiaryDayItem rows are visited, so other list items neither get a flag nor reset it.
        // Example with a header: header, A, B gives A false and B true; without a header, A and B
        // are both false.
        listDiaryDayItems.filterIsInstance<DiaryDayItem>().forEach { item ->
            if (item.viewType == DiaryViewType.HEADER) {
                showFullGrid = true
            } else if (showFullGrid || !addDiaryHeader) {
                item.isFullGrid = false
                showFullGrid = false
            } else {
                item.isFullGrid = true
            }
        }

        return listDiaryDayItems
    }

    /**
     * Finds how many planned dates a plan instance has, and the index of the planned date
     * that falls on the same day as the given group.
     * @param plannedInstanceInMillisSameLocalIdAndDayIndex the planned dates in millis of the plan instance
     * @param diaryDayActivityGroup the group whose day is looked up
     * @return a pair with (number of planned dates, index of the date on the same day),
     * or (0, null) when there are no dates or none falls on that day
     */
    private fun findNumberOfTimesUsed(
        plannedInstanceInMillisSameLocalIdAndDayIndex: Set<Long>?,
        diaryDayActivityGroup: DiaryDayActivityGroup,
    ): Pair<Int, Int?> {
        val plannedDatesInMillis = plannedInstanceInMillisSameLocalIdAndDayIndex ?: return (0 to null)
        // Matches by calendar day rather than exact millis, taking the first date in the set's
        // iteration order that falls on the group's day.
        val getDateToCompare = plannedDatesInMillis.firstOrNull { millisDate ->
            Timestamp.Factory.fromMillis(millisDate).isSameDay(diaryDayActivityGroup.timestamp)
        } ?: return (0 to null)
        // The index is the matched date's position in that same iteration order.
        return (plannedDatesInMillis.size to plannedDatesInMillis.indexOf(getDateToCompare))
    }
}
