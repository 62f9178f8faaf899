package velrato.android.virtuagym.presentation.screen.workout.editor.model

import android.database.Cursor
import velrato.android.activity_core.domain.db.activity.ActivityTable
import velrato.android.activity_core.domain.model.activity.ActivityMapper
import velrato.android.common.data.Mapper
import velrato.android.common.data.db.CursorHelper
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityItemMapper
import javax.inject.Inject

/**
 * Turns one row of the joined activity and activity-definition query into a
 * WorkoutEditorActivityItem. Display fields are read through the inherited ActivityItemMapper
 * helpers, and the wrapped Activity is built by the injected ActivityMapper from the same row.
 */
class WorkoutEditorItemMapper @Inject
constructor() : ActivityItemMapper(), Mapper.CursorMapper<WorkoutEditorActivityItem> {

    // Must be injected before fromCursor runs; otherwise the lateinit access throws.
    @Inject
    lateinit var activityMapper: ActivityMapper

    override fun fromCursor(cursor: Cursor): WorkoutEditorActivityItem {
        // The order index comes from the day column, which is the key the retrieve interactor uses
        // to bucket items per day.
        val orderIndex = CursorHelper.getInt(cursor, ActivityTable.dayIdColumn)
        val activityId = readActivityId(cursor)
        val dayMillis = readDefinitionId(cursor)

        val title = getGenderedName(cursor)
        val subtitle = readActivityDefinitionLabel(cursor)
        val secondaryText = describeSets(cursor)
        val description = readDefinitionName(cursor)
        val editable = readDefinitionFlag(cursor)
        val iconRes = readDefinitionType(cursor)

        // Reads the activity from the cursor's current row, so the cursor must stay on that row
        // while this item is built.
        val activity = activityMapper.fromCursor(cursor)
        val activityItem = WorkoutEditorActivityItem(activityId, dayMillis, title, subtitle, secondaryText, description, editable, orderIndex, iconRes, activity)

        return activityItem
    }
}
