/*
 * Loads the finished activities of one activity definition for the active user and maps them into
 * history items. A single SQL query joins each activity to its definition, so the mapper can see
 * the type, the weights flag and the distance flag. The resulting cursor is then mapped row by
 * row, and the results run newest first.
 */
package velrato.android.ui.activity.presentation.screen.activity.history.model

import velrato.android.activity_core.domain.db.activity.ActivityTable
import velrato.android.activity_core.domain.db.activitydefinition.ActivityDefinitionTable
import velrato.android.common.data.db.SqlQueryBuilder
import velrato.android.common.data.db.operation.SelectDatabaseOperation
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.extensions.mapCursorWith

import javax.inject.Inject

class ActivityHistoryRepository @Inject constructor() {

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var activityHistoryItemMapper: ActivityHistoryItemMapper

    suspend fun getItems(activityDefinitionId: Long): List<ActivityHistoryItem> {
        // Uses the end of the current day, so activities logged later today are included while
        // those on later days are left out.
        val today = Timestamp.now().endOfDay().toMillis()

        val query = SqlQueryBuilder().apply {
            select(
                qualifyActivityColumn("*"),
                qualifyDefinitionColumn(ActivityDefinitionTable.activityTypeColumn),
                qualifyDefinitionColumn(ActivityDefinitionTable.usesWeightsColumn),
                qualifyDefinitionColumn(ActivityDefinitionTable.hasDistanceColumn)
            )
            from(ActivityTable.tableName)

            // A left join keeps an activity even when it has no matching definition row, and the
            // definition columns then come back null.
            leftJoin(ActivityDefinitionTable.TABLE_NAME)
            on(
                "%s.%s = %s.%s".format(
                    ActivityTable.tableName,
                    ActivityTable.activityDefinitionIdColumn,
                    ActivityDefinitionTable.TABLE_NAME,
                    ActivityDefinitionTable.idColumn
                )
            )

            where(qualifyActivityColumn(ActivityTable.activityDefinitionIdColumn))
            whereEquals(activityDefinitionId)

            addAndCondition(qualifyActivityColumn(ActivityTable.userIdColumn))
            whereEquals(userDetails.activeUserId)

            // Soft-deleted rows are excluded, and the next condition keeps only activities marked
            // done.
            addAndCondition(qualifyActivityColumn(ActivityTable.deletedColumn))
            whereEquals(0)

            addAndCondition(qualifyActivityColumn(ActivityTable.doneColumn))
            whereEquals(1)

            addAndCondition(qualifyActivityColumn(ActivityTable.timestampColumn))
            whereLessOrEqual(today)

            orderBy("${ActivityTable.timestampColumn} DESC")
        }.build()

        val cursor = SelectDatabaseOperation(query).execute()

        return cursor.mapCursorWith(activityHistoryItemMapper)
    }

    companion object {
        /**
         * Column names are table-qualified because both joined tables have columns such as the id
         * column.
         */
        private fun qualifyActivityColumn(column: String): String {
            return ActivityTable.tableName + "." + column
        }

        private fun qualifyDefinitionColumn(column: String): String {
            return ActivityDefinitionTable.TABLE_NAME + "." + column
        }
    }

}
