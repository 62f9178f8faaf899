/*
 * Builds a HabitActivity from one joined cursor row. It reads the activity fields through
 * ActivityMapper, then the activity definition's type id and MET, and finally the "day" column
 * that HabitActivityRepository's query adds.
 */
package velrato.android.features.habits.domain.model.habitactivity

import android.database.Cursor
import velrato.android.activity_core.domain.db.activitydefinition.ActivityDefinitionTable
import velrato.android.activity_core.domain.model.activity.ActivityMapper
import velrato.android.activity_core.domain.model.activitydefinition.Type
import velrato.android.common.data.Mapper
import velrato.android.common.data.db.CursorHelper
import javax.inject.Inject

class HabitActivityMapper @Inject constructor() : Mapper(), Mapper.CursorMapper<HabitActivity> {
    @Inject
    lateinit var activityMapper: ActivityMapper

    override fun fromCursor(cursor: Cursor): HabitActivity {
        val activity = activityMapper.fromCursor(cursor)
        val typeId = CursorHelper.getInt(cursor, ActivityDefinitionTable.ACTIVITY_TYPE_COLUMN)
        val type = Type.fromId(typeId)
        val actionMet = CursorHelper.getFloat(cursor, ActivityDefinitionTable.MET_COLUMN)
        val dayString = CursorHelper.getString(cursor, "day")

        // This throws when "day" reads as null, so rows must come from a query that selects that
        // alias.
        return HabitActivity(activity, type, actionMet, dayString!!)
    }
}
