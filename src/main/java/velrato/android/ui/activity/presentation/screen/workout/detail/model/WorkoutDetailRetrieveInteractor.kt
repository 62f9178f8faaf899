/*
 * Assembles the workout detail list from three sources loaded with Single.zip: the ElraLor by
 * local id, the user's goals, and the plan's activity rows mapped to WorkoutDetailActivityItem.
 * CreateItems then builds one header item and puts a day header before each day's activities.
 * Finally, LinkedActivitiesListItemGrouper combines linked activities. The activity rows must
 * arrive sorted by day and order, because the day grouping depends on insertion order.
 */
package velrato.android.ui.activity.presentation.screen.workout.detail.model

import android.text.TextUtils
import com.google.android.gms.internal.mlkit_vision_common.SharedHelpers
import velrato.android.activity_core.domain.db.activity.ActivityTable
import velrato.android.activity_core.domain.db.activitydefinition.ActivityDefinitionTable
import velrato.android.activity_core.domain.db.elralor.ElraLorRepository
import velrato.android.activity_core.domain.model.activity.ActivityDurationCalculator
import velrato.android.activity_core.domain.model.elralor.ElraLor
import velrato.android.common.data.db.MapCursorToEntitiesFunction
import velrato.android.common.data.db.SqlQueryBuilder
import velrato.android.common.domain.conversion.Duration
import velrato.android.common.domain.conversion.DurationFormatter
import velrato.android.common.domain.model.goal.Goal
import velrato.android.common.domain.model.goal.GoalRetrieveInteractor
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.ui.activity.presentation.screen.activity.diary.day.model.LinkedActivitiesListItemGrouper
import velrato.android.ui.activity.presentation.widget.activity.listitem.linked.LinkedActivitiesListItem
import velrato.android.ui.activity.presentation.widget.activityusedmusclegroups.view.MuscleGroupsView
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import rx.Single
import rx.functions.Func3
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class WorkoutDetailRetrieveInteractor @Inject constructor() {

    @Inject
    lateinit var elraLorRepository: ElraLorRepository
    @Inject
    lateinit var headerItemMapper: WorkoutDetailHeaderItemMapper
    @Inject
    lateinit var activityItemRepository: WorkoutDetailActivityItemRepository
    @Inject
    lateinit var linkedActivitiesListItemGrouper: LinkedActivitiesListItemGrouper
    @Inject
    lateinit var goalRetrieveInteractor: GoalRetrieveInteractor

    /**
     * isMultiDay is true only when the activities span two or more distinct day indices.
     */
    class Result(val elraLor: ElraLor, numberOfDays: Int, val items: List<ListItem>) {
        val name: String
        val isMultiDay: Boolean

        init {
            name = elraLor.name
            isMultiDay = numberOfDays > 1
        }
    }

    /**
     * Loads the plan, the goals and the plan's own activities (those without a timestamp and not
     * deleted, joined to their definitions, by day and order) and combines them into the list.
     */
    fun retrieve(elraLorLocalId: Long): Single<Result> {
        // Function references that prefix columns with their table, keeping the joined select and
        // its conditions unambiguous.
        val activityColumn = WorkoutDetailActivityItemRepository::qualifyActivityColumn
        val definitionColumn = WorkoutDetailActivityItemRepository::qualifyActivityDefinitionColumn
        val query = SqlQueryBuilder()
            .select(
                activityColumn("*"),
                definitionColumn(ActivityDefinitionTable.NAME_COLUMN),
                definitionColumn(ActivityDefinitionTable.ID_COLUMN),
                definitionColumn(ActivityDefinitionTable.THUMBNAIL_COLUMN),
                definitionColumn(ActivityDefinitionTable.THUMBNAIL_FEMALE_COLUMN),
                definitionColumn(ActivityDefinitionTable.EQUIPMENT_COLUMN),
                definitionColumn(ActivityDefinitionTable.PRO_COLUMN),
                definitionColumn(ActivityDefinitionTable.ACTIVITY_TYPE_COLUMN),
                definitionColumn(ActivityDefinitionTable.MET_COLUMN),
                definitionColumn(ActivityDefinitionTable.PRIMARY_MUSCLE_KEYS_COLUMN),
                definitionColumn(ActivityDefinitionTable.SECONDARY_MUSCLE_KEYS_COLUMN))
            .from(ActivityTable.tableName, ActivityDefinitionTable.TABLE_NAME)
            .where(activityColumn(ActivityTable.activityDefinitionIdColumn) + " = " + definitionColumn(ActivityDefinitionTable.ID_COLUMN))
            .addAndCondition(activityColumn(ActivityTable.elraLorLocalIdColumn))
            .equalTo(elraLorLocalId)
            .addAndCondition(activityColumn(ActivityTable.timestampColumn))
            .whereIsNull()
            .addAndCondition(activityColumn(ActivityTable.deletedColumn))
            .equalTo(0)
            .orderBy(activityColumn(ActivityTable.dayIdColumn) + " ASC", activityColumn(ActivityTable.orderColumn) + " ASC")
            .build()
        // The repository's mapper turns each row into a WorkoutDetailActivityItem, and this Single
        // emits the whole list.
        val activityItems = SharedHelpers.select(query)
            .map(MapCursorToEntitiesFunction(activityItemRepository.activityItemMapper))
        // zip waits for all three sources and runs CreateItems once with their results; if any
        // source fails, the combined Single fails.
        return Single.zip(elraLorRepository.findByLocalId(elraLorLocalId), goalRetrieveInteractor.getGoals(), activityItems, CreateItems())
    }

    inner class CreateItems : Func3<ElraLor, List<Goal>, List<WorkoutDetailActivityItem>, Result> {
        override fun call(elraLor: ElraLor?, goals: List<Goal>, activityItems: List<WorkoutDetailActivityItem>): WorkoutDetailRetrieveInteractor.Result? {
            // Without a plan there is nothing to show, so null is returned as the result.
            if (elraLor == null) {
                return null
            }

            // When the ids match, the plan's goal is replaced with the full goal from the
            // retrieved list, which mutates the ElraLor; otherwise the plan keeps its own goal.
            val goal = goals.firstOrNull { it.id == elraLor.goal.id }
            if (goal != null) elraLor.goal = goal

            val items = mutableListOf<ListItem>()

            // Count the distinct days
            val numberOfDays = activityItems.asSequence().map({ it.dayIndex }).distinct().count()

            // Add the header
            run {
                // Workout info
                val equipment = if (TextUtils.isEmpty(elraLor.equipment)) {
                    // An equipment value that is null or empty shows a localized no-equipment text
                    // instead.
                    headerItemMapper.resourceRetriever.getString(R.string.workouts_no_equipment)
                } else {
                    elraLor.equipment
                }
                // One muscle group entry per activity, weighted by that activity's duration in
                // seconds.
                val muscleGroups = activityItems.map { a ->
                    val durationInSeconds = ActivityDurationCalculator.calculateDuration(a.activity2, a.activityType, false).totalSeconds
                    MuscleGroupsView.MuscleGroupItem(a.primaryMuscleGroups, a.secondaryMuscleGroups, durationInSeconds)
                }
                // Total calories over all activities, passed to the header as its last argument.
                val calories = activityItems.asSequence().map { it.calories }.sum()
                var duration = Duration(elraLor.duration, TimeUnit.SECONDS)

                // Above 15 minutes, round up to a multiple of 5
                var durationMin = duration.totalMinutes
                // For example, 17 minutes leaves remainder 2 and becomes 20, while 20 stays 20. A
                // value of 12 minutes is left as is, because the rounding only applies above 15.
                if (durationMin > 15) {
                    val remainder = durationMin % 5
                    durationMin = durationMin - remainder + (if(remainder == 0) 0 else 5)// Round up if needed
                }
                // The rounded minutes replace the duration before formatting, so the header shows
                // the rounded figure in short form.
                duration.setDuration(durationMin.toLong(), TimeUnit.MINUTES)


                var durationString = headerItemMapper.durationFormatter.formatDuration(duration, DurationFormatter.DurationFormat.SHORT, TimeUnit.MINUTES)

                // Multi-day plans get a second line stating how many days the duration is spread
                // over, using the plural resource.
                if (numberOfDays > 1) {
                    var caption = String.format("\n%s %s", headerItemMapper.resourceRetriever.getString(R.string.workout_duration_distributed_over),
                            headerItemMapper.resourceRetriever.getPlural(R.plurals.day_plural, numberOfDays, numberOfDays))


                    durationString = StringBuilder().append(durationString).append(caption).toString()
                }
                items.add(WorkoutDetailHeaderItem(elraLor, equipment!!, muscleGroups, durationString, calories))
            }

            // Group per day
            val dayItems = mutableListOf<ListItem>()
            // mutableMapOf keeps insertion order, so days appear in the order first seen, which
            // follows the query's ascending day sort.
            val dayMap = mutableMapOf<Int, MutableList<WorkoutDetailActivityItem>>()
            activityItems.forEach{
                item ->
                val workoutList = dayMap[item.dayIndex] ?: mutableListOf()
                workoutList.add(item)
                dayMap[item.dayIndex] = workoutList
            }
            dayMap.entries.forEachIndexed {
                index, entry ->
                val day = index + 1
                val caloriesForDay = entry.value.asSequence().map{it.calories}.sum()
                // The per-day duration sums each activity's seconds computed with the true flag,
                // unlike the header's muscle group durations.
                val durationForDay = Duration(entry.value.asSequence().map { ActivityDurationCalculator.calculateDuration(it.activity2, it.activityType, true).totalSeconds }.sum().toLong(), TimeUnit.SECONDS)
                // The stored day index is used to look up the day name; getOrNull yields null when
                // the plan has no name at that index.
                dayItems.add(WorkoutDetailDayHeaderItem(day, elraLor.dayNames.getOrNull(entry.key), caloriesForDay, durationForDay))
                dayItems.addAll(entry.value)
            }

            // Add the activities
            items.addAll(dayItems)
            // Linked activities in the combined list are merged into LinkedActivitiesListItem
            // groups. Each group keeps only its WorkoutDetailActivityItem members, so header and
            // day header items are filtered out by type.
            return Result(elraLor, numberOfDays, LinkedActivitiesListItemGrouper.groupLinkedActivities(items) { LinkedActivitiesListItem(it.filterIsInstance<WorkoutDetailActivityItem>()) })
        }
    }
}
