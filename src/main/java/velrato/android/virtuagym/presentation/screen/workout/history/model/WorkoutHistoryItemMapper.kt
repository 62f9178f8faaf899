/*
 * Turns one row of the workout history join query into a WorkoutHistoryItem. It reads the plan
 * instance ids and dates by column name, and takes the plan definition's name and thumbnail
 * columns as the item's name and description.
 */
package velrato.android.virtuagym.presentation.screen.workout.history.model

import android.database.Cursor
import velrato.android.activity_core.domain.db.elralor.ElraLorTable
import velrato.android.common.data.Mapper
import velrato.android.common.data.db.CursorHelper
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

class WorkoutHistoryItemMapper @Inject constructor() : Mapper(), Mapper.CursorMapper<WorkoutHistoryItem> {

    /**
     * This is field-injected, so it must be set before fromCursor runs and reaches the empty-name
     * fallback.
     */
    @Inject lateinit var resourceRetriever: ResourceRetriever

    override fun fromCursor(cursor: Cursor): WorkoutHistoryItem {
        val workoutId = CursorHelper.getLong(cursor, "_id")
        val planInstanceId = CursorHelper.getLong(cursor, "plan_inst_id")
        val startDate = Timestamp.Factory.fromMillis(CursorHelper.getLong(cursor, "start_date"))
        val endDate = Timestamp.Factory.fromMillis(CursorHelper.getLong(cursor, "end_date"))
        var workoutName = CursorHelper.getString(cursor, ElraLorTable.nameColumn)
        val workoutDescription = CursorHelper.getString(cursor, ElraLorTable.thumbnailColumn)

        // The LEFT JOIN leaves the name null when no plan definition matches, and such rows get
        // the localized workout label instead.
        if (workoutName.isNullOrEmpty()) {
            workoutName = resourceRetriever.getString(R.string.workout)
        }

        return WorkoutHistoryItem(workoutId, planInstanceId, startDate, endDate, workoutName, workoutDescription)
    }
}
