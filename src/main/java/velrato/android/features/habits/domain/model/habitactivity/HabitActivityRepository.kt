/*
 * Loads the active user's non-deleted activities within a time range, joined with their activity
 * definitions, and maps each row to a HabitActivity. The query's column list must match what
 * HabitActivityMapper reads: every activity column, a "day" alias, and the definition's type and
 * MET columns.
 */
package velrato.android.features.habits.domain.model.habitactivity

import velrato.android.activity_core.domain.db.activity.ActivityTable
import velrato.android.activity_core.domain.db.activitydefinition.ActivityDefinitionTable
import velrato.android.common.data.db.SqlQueryBuilder
import velrato.android.common.data.db.operation.SelectDatabaseOperation
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.extensions.mapCursorWith
import javax.inject.Inject

class HabitActivityRepository @Inject constructor() {
    @Inject
    lateinit var userDetails: UserDetails
    @Inject
    lateinit var mapper: HabitActivityMapper

    suspend fun findAllFromTill(from: Timestamp, to: Timestamp): List<HabitActivity> {
        // "day" divides the millisecond timestamp down to seconds and turns it into a UTC calendar
        // date. For example, 86400000 becomes "1970-01-02", and HabitActivityMapper requires this
        // column to be present.
        val columnsToSelect = "${ActivityTable.tableName}.*, " +
            "DATE(${ActivityTable.timestampColumn}/1000, 'unixepoch') AS day," +
            "${ActivityDefinitionTable.TABLE_NAME}.${ActivityDefinitionTable.ACTIVITY_TYPE_COLUMN}, " +
            "${ActivityDefinitionTable.TABLE_NAME}.${ActivityDefinitionTable.MET_COLUMN}"
        // A left join keeps activities that have no matching definition, and their type and MET
        // columns then come back null.
        val sqlQuery = SqlQueryBuilder()
            .select(columnsToSelect)
            .from(ActivityTable.tableName)
            .leftJoin(ActivityDefinitionTable.TABLE_NAME)
            .on(
                "%s.%s = %s.%s".format(
                    ActivityTable.tableName,
                    ActivityTable.activityDefinitionIdColumn,
                    ActivityDefinitionTable.TABLE_NAME,
                    ActivityDefinitionTable.ID_COLUMN
                )
            )
            .where(ActivityTable.timestampColumn)
            .whereGreaterOrEqual(from.toMillis())
            .addAndCondition(ActivityTable.timestampColumn)
            .whereLessOrEqual(to.toMillis())
            .addAndCondition("${ActivityTable.tableName}.${ActivityTable.deletedColumn}")
            .whereEquals(0)
            .addAndCondition(ActivityTable.userIdColumn)
            .whereEquals(userDetails.activeUserId)
            .build()

        val cursor = SelectDatabaseOperation(sqlQuery).executeSuspend()
        return cursor.mapCursorWith(mapper)
    }
}
