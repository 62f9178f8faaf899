/*
 * Answers read queries over the habit table for the user held in the injected UserDetails, and
 * userDetails must be injected before any method runs. findForWeek calls findByTypeInWeek once per
 * HabitType. Each of those calls builds its own SQL query with SqlQueryBuilder and maps the rows
 * with HabitMapper. hasHabitsHistory counts that user's rows instead.
 */
package velrato.android.features.habits.domain.db.habit

import velrato.android.common.data.db.CursorHelper
import velrato.android.common.data.db.SqlQueryBuilder
import velrato.android.common.data.db.operation.SelectDatabaseOperation
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.extensions.mapCursorWith
import velrato.android.features.habits.domain.model.habit.Habit
import velrato.android.features.habits.domain.model.habit.HabitType
import javax.inject.Inject

class HabitRepository @Inject constructor() {

    @Inject lateinit var userDetails: UserDetails

    /**
     * Returns the newest row of this type created at or before the end of the timestamp's week, so
     * a habit created in an earlier week still counts for this one; returns null when no such row
     * exists.
     */
    suspend fun findByTypeInWeek(timestamp: Timestamp, type: HabitType): Habit? {
        val builder = SqlQueryBuilder()
        builder.from("habit")
        builder.where("user_id")
        builder.whereEquals(userDetails.activeUserId)
        builder.addAndCondition("created")
        builder.whereLessOrEqual(timestamp.endOfWeek().toMillis())
        builder.addAndCondition("type")
        builder.whereEquals(type.technicalValue)
        builder.orderBy("created DESC")
        val query = builder.build()
        val cursor = SelectDatabaseOperation(query).executeSuspend()
        return cursor.mapCursorWith(HabitMapper)
            .firstOrNull()
    }

    suspend fun findForWeek(timestamp: Timestamp): List<Habit> {
        val habitList = mutableListOf<Habit>()
        // Runs one query per type. The list keeps HabitType declaration order and skips types that
        // have no habit.
        for (habitType in HabitType.values()) {
            val habit = findByTypeInWeek(timestamp, habitType)
            if (habit != null) {
                habitList.add(habit)
            }
        }
        return habitList
    }

    suspend fun hasHabitsHistory(): Boolean {
        val builder = SqlQueryBuilder()
        builder.selectCount()
        builder.from("habit")
        builder.where("user_id")
        builder.whereEquals(userDetails.activeUserId)
        val query = builder.build()
        val cursor = SelectDatabaseOperation(query).executeSuspend()
        cursor.moveToFirst()
        val count = CursorHelper.getInt(cursor, "count")
        cursor.close()
        return count > 0
    }
}
