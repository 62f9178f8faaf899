package velrato.android.features.habits.domain.model.habitactivity

import velrato.android.activity_core.domain.db.activity.ActivityTable
import velrato.android.activity_core.domain.db.activitydefinition.ActivityDefinitionTable
import velrato.android.common.data.db.SqlQueryBuilder
import velrato.android.common.data.db.operation.SelectDatabaseOperation
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.extensions.mapWith
import javax.inject.Inject

class HabitActivityRepository @Inject constructor() {
    @Inject
    lateinit var userDetails: UserDetails
    @Inject
    lateinit var mapper: HabitActivityMapper

    suspend fun findAllFromTill(from: Timestamp, to: Timestamp): List<HabitActivity> {
        // Timestamps are stored in milliseconds, so dividing by 1000 gives unixepoch seconds; DATE
        // then yields a UTC day, e.g. 86400000 gives "1970-01-02".
        val columnsToSelect = "${ActivityTable.TABLE_NAME}.*, " +
            "DATE(${ActivityTable.TIMESTAMP_COLUMN}/1000, 'unixepoch') AS day," +
            "${ActivityDefinitionTable.TABLE_NAME}.${ActivityDefinitionTable.ACTIVITY_TYPE_COLUMN}, " +
            "${ActivityDefinitionTable.TABLE_NAME}.${ActivityDefinitionTable.MET_COLUMN}"
        val sqlQuery = SqlQueryBuilder()
            .select(columnsToSelect)
            .from(ActivityTable.TABLE_NAME)
            .leftJoin(ActivityDefinitionTable.TABLE_NAME)
            .on(
                "%s.%s = %s.%s".format(
                    ActivityTable.TABLE_NAME,
                    ActivityTable.ACTIVITYDEFINITION_ID_COLUMN,
                    ActivityDefinitionTable.TABLE_NAME,
                    ActivityDefinitionTable.ID_COLUMN
                )
            )
            .where(ActivityTable.TIMESTAMP_COLUMN)
            .whereGreaterOrEqual(from.toMillis())
            .addAndCondition(ActivityTable.TIMESTAMP_COLUMN)
            .whereLessOrEqual(to.toMillis())
            .addAndCondition("${ActivityTable.TABLE_NAME}.${ActivityTable.DELETED_COLUMN}")
            .whereEquals(0)
            .addAndCondition(ActivityTable.USER_ID_COLUMN)
            .whereEquals(userDetails.activeUserId)
            .build()

        val cursor = SelectDatabaseOperation(sqlQuery).executeSuspend()
        return cursor.mapWith(mapper)
    }
}
