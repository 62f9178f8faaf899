/*
 * Converts Habit objects to and from database rows and builds them from lists of HabitJsonModel.
 * Each Habit field maps to one column: name to remote_id, sortOrder to user_id, startTime and
 * endTime to last_day_completed and last_week_completed as millis, and booleans to 1 or 0.
 * parseDays turns a comma-separated string of Habit.Day values into a set for both cursor and JSON
 * input, while toContentValues writes the days back through Habit.getPreferredDaysTechnicalString.
 */
package velrato.android.features.habits.domain.db.habit

import android.content.ContentValues
import android.database.Cursor
import velrato.android.common.data.Mapper
import velrato.android.common.data.db.CursorHelper
import velrato.android.common.data.db.InvalidCursorException
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.api.habit.jsonmodel.HabitJsonModel
import velrato.android.common.domain.sync.movetolibrary.SyncableObjectMapper
import velrato.android.features.habits.domain.model.habit.Habit
import velrato.android.features.habits.domain.model.habit.HabitType

object HabitMapper : Mapper(), Mapper.ContentValuesMapper<Habit>, Mapper.CursorMapper<Habit>, SyncableObjectMapper<Habit> {

    fun parseDays(daysString: String): Set<Habit.Day> {
        // Each part must equal a Habit.Day value exactly, so a part with surrounding spaces
        // matches nothing and is dropped; repeated days collapse into one entry of the set.
        val values = daysString.split(",").mapNotNull { daysValue -> Habit.Day.values().firstOrNull { dayEnum -> dayEnum.value == daysValue } }
        return values.toSet()
    }

    override fun fromCursor(cursor: Cursor): Habit {
        // The !! throws if CursorHelper returns null for this column; the same holds for type
        // below.
        val preferredDaysString = CursorHelper.getString(cursor, "preferred_days")!!
        val preferredDays = parseDays(preferredDaysString)
        val type = CursorHelper.getString(cursor, "type")!!
        // Rows whose type HabitType does not recognise are rejected with InvalidCursorException
        // instead of becoming a Habit; a recognised type is kept as its raw string in typeValue.
        if (HabitType.findByTechnicalValue(type) == null) {
            throw InvalidCursorException(Exception("Unsupported habit type : $type"))
        }
        return Habit(
            databaseId = CursorHelper.getLong(cursor, "_id"),
            name = CursorHelper.getString(cursor, "remote_id"),
            sortOrder = CursorHelper.getLong(cursor, "user_id"),
            typeValue = type,
            enabled = CursorHelper.getBoolean(cursor, "enabled"),
            amount = CursorHelper.getFloat(cursor, "daily_goal"),
            preferredDays = preferredDays,
            startTime = Timestamp.Factory.fromMillis(CursorHelper.getLong(cursor, "last_day_completed")),
            endTime = Timestamp.Factory.fromMillis(CursorHelper.getLong(cursor, "last_week_completed")),
            createdAt = Timestamp.Factory.fromMillis(CursorHelper.getLong(cursor, "created")),
            modifiedAt = Timestamp.Factory.fromMillis(CursorHelper.getLong(cursor, "modified")),
            pendingSync = CursorHelper.getBoolean(cursor, "dirty")
        )
    }

    override fun toContentValues(habit: Habit): ContentValues {
        return ContentValues().apply {
            // databaseId is null for a habit not yet stored, and the ContentValues then holds a
            // null _id.
            put("_id", habit.databaseId)
            put("remote_id", habit.name)
            put("user_id", habit.sortOrder)
            put("type", habit.typeValue)
            // Booleans are stored as 1 or 0, here and for dirty below.
            put("enabled", if (habit.enabled) 1 else 0)
            put("daily_goal", habit.amount)
            put("preferred_days", habit.getPreferredDaysTechnicalString())
            put("last_day_completed", habit.startTime.getMillis())
            put("last_week_completed", habit.endTime.getMillis())
            put("created", habit.createdAt.getMillis())
            put("modified", habit.modifiedAt.getMillis())
            put("dirty", if (habit.pendingSync) 1 else 0)
        }
    }

    @Suppress("MagicNumber")
    fun fromJsonModels(jsonModels: List<HabitJsonModel>): List<Habit> {
        // Habits from JSON get no databaseId, 0 millis for startTime and endTime, and pendingSync
        // false; timestamp_start and timestamp_edit become createdAt and modifiedAt as millis.
        return jsonModels.map {
            Habit(
                databaseId = null,
                name = it.guid,
                sortOrder = it.user_id,
                typeValue = it.habit_type,
                enabled = it.enabled,
                amount = it.daily_goal,
                preferredDays = parseDays(it.preferred_days),
                startTime = Timestamp.Factory.fromMillis(0),
                endTime = Timestamp.Factory.fromMillis(0),
                createdAt = Timestamp.Factory.fromMillis(it.timestamp_start),
                modifiedAt = Timestamp.Factory.fromMillis(it.timestamp_edit),
                pendingSync = false
            )
        }.toList()
    }
}
