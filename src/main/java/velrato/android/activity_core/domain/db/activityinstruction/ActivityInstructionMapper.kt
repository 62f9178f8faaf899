/*
 * Turns the current cursor row of the instructions table into an ActivityInstruction, reading the
 * definition id and description columns by name.
 */
package velrato.android.activity_core.domain.db.activityinstruction

import android.database.Cursor

import velrato.android.activity_core.domain.model.activityinstruction.ActivityInstruction
import velrato.android.common.data.Mapper
import velrato.android.common.data.db.CursorHelper

object ActivityInstructionMapper : Mapper(), Mapper.CursorMapper<ActivityInstruction> {

    override fun fromCursor(cursor: Cursor): ActivityInstruction {
        val activityDefinitionId = CursorHelper.getLong(cursor, ActivityInstructionTable.activityDefinitionIdColumn)
        val description = CursorHelper.getString(cursor, ActivityInstructionTable.descriptionColumn)

        // The !! throws if the description reads as null; the table declares it NOT NULL.
        return ActivityInstruction(activityDefinitionId, description!!)
    }
}
