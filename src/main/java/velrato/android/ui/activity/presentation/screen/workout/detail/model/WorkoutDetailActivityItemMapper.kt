/*
 * Builds a WorkoutDetailActivityItem from the current row of a joined activity and definition
 * cursor. ActivityMapper reads the Activity from that row first. The definition type, MET and
 * muscle keys come from the same row, so the cursor must carry those definition columns, as the
 * query in WorkoutDetailRetrieveInteractor selects them.
 */
package velrato.android.ui.activity.presentation.screen.workout.detail.model

import android.database.Cursor
import velrato.android.activity_core.domain.db.activity.ActivityTable
import velrato.android.activity_core.domain.db.activitydefinition.ActivityDefinitionTable
import velrato.android.activity_core.domain.model.activity.ActivityMapper
import velrato.android.activity_core.domain.model.activitydefinition.Type
import velrato.android.activity_core.domain.model.activityinfo.ActivityCalorieCalculator
import velrato.android.activity_core.domain.model.activity.ActivityDurationCalculator
import velrato.android.common.domain.conversion.WeightConverter
import velrato.android.common.data.Mapper
import velrato.android.common.data.db.CursorHelper
import velrato.android.common.data.db.InvalidCursorException
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityItemMapper
import javax.inject.Inject

class WorkoutDetailActivityItemMapper @Inject constructor(
) : ActivityItemMapper(), Mapper.CursorMapper<WorkoutDetailActivityItem> {

    @Inject
    lateinit var activityMapper: ActivityMapper
    @Inject
    lateinit var activityCalorieCalculator: ActivityCalorieCalculator

    override fun fromCursor(cursor: Cursor): WorkoutDetailActivityItem {
        val activity = activityMapper.fromCursor(cursor)
        val type : Type
        // An unknown type id is rethrown as InvalidCursorException, so callers deal with a single
        // cursor error type for the row.
        type = try {
            val definitionTypeId = readDefinitionType(cursor)
            Type.fromId(definitionTypeId)
        } catch (e: Type.UnknownActivityDefinitionType) {
            throw InvalidCursorException(e)
        }
        val met = CursorHelper.getFloat(cursor, ActivityDefinitionTable.MET_COLUMN)
        // Calories come from the MET value, the active user's weight converted to kilograms, and
        // the activity's duration in seconds. The duration is computed with the same false flag
        // the header uses for its muscle group durations.
        val userWeight = activityCalorieCalculator.userDetails.activeUserWeight
        val weight = WeightConverter.toKg(userWeight)
        val duration = ActivityDurationCalculator.calculateDuration(activity, type, false)
        val calories = activityCalorieCalculator.estimateCalories(weight.amount, met, duration.totalSeconds)

        val itemId = readActivityId(cursor)
        val groupId = readDefinitionId(cursor)
        val title = getGenderedName(cursor)
        val subtitle = readActivityDefinitionLabel(cursor)
        val description = describeSets(cursor)
        val secondaryText = readDefinitionName(cursor)
        val editable = readDefinitionFlag(cursor)
        // The raw day column, used later to group rows per day and to look up day names.
        val dayIndex = CursorHelper.getInt(cursor, ActivityTable.dayIdColumn)

        // Muscle keys stay as strings and are passed on to the header's muscle group items.
        val primaryMuscles = CursorHelper.getStringList(cursor, ActivityDefinitionTable.PRIMARY_MUSCLE_KEYS_COLUMN)
        val secondaryMuscles = CursorHelper.getStringList(cursor, ActivityDefinitionTable.SECONDARY_MUSCLE_KEYS_COLUMN)

        return WorkoutDetailActivityItem(itemId, groupId, title, subtitle, description, secondaryText, editable, dayIndex, primaryMuscles, secondaryMuscles, type, calories, activity)
    }
}
