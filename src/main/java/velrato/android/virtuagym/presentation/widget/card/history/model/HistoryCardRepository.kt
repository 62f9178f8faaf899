/*
 * Sums calories of done, non-deleted activities of the active user per day or per week, from the
 * start of the given day through the end of today. findSince first stores the grouping on the
 * shared mapper, then builds and runs the query and maps its cursor rows through that mapper.
 */
package velrato.android.virtuagym.presentation.widget.card.history.model

import velrato.android.activity_core.domain.db.activity.ActivityTable
import velrato.android.common.data.db.SqlQueryBuilder
import velrato.android.common.data.db.operation.SelectDatabaseOperation
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.extensions.mapCursorWith
import java.io.Serializable
import javax.inject.Inject

class HistoryCardRepository @Inject constructor() {

    @Inject lateinit var mapper: HistoryCardMapper
    @Inject lateinit var userDetails: UserDetails

    enum class GroupByOptions {
        GROUP_BY_DAY,
        GROUP_BY_WEEK
    }

    suspend fun findSince(
        from: Timestamp,
        groupBy: GroupByOptions
    ): Serializable {
        mapper.groupBy = groupBy
        // Truncates the start to midnight, e.g. a 15:30 timestamp counts from 00:00:00 of that
        // same day.
        val midnightLastWeek = from.withTime(0, 0, 0).toMillis()
        val midnightToday = Timestamp.Factory.now().endOfDay().toMillis()
        val timestampColumn = "a." + ActivityTable.timestampColumn
        val field = when (groupBy) {
            // Stored timestamps are milliseconds, so they are divided by 1000 for unixepoch and
            // shifted to local time, giving one period per local calendar day.
            GroupByOptions.GROUP_BY_DAY -> "DATE(a." + ActivityTable.timestampColumn + "/1000, 'unixepoch', 'localtime') AS period"
            // %W yields the week-of-year number with weeks starting on Monday, so rows in the same
            // local week share one period.
            GroupByOptions.GROUP_BY_WEEK -> "strftime('%W', DATE(a." + ActivityTable.timestampColumn + "/1000, 'unixepoch', 'localtime')) AS period"
        }

        val queryBuilder = SqlQueryBuilder()
        queryBuilder
            .select("SUM(a." + ActivityTable.kcalColumn + ") AS kcal_total_for_day", field, timestampColumn)
            .from(ActivityTable.tableName + " a ")
            .where("a." + ActivityTable.doneColumn).whereEquals(1).and_(timestampColumn).whereGreaterOrEqual(midnightLastWeek).and_(timestampColumn).whereLessOrEqual(midnightToday).and_("a." + ActivityTable.deletedColumn).whereEquals(0).and_("a." + ActivityTable.userIdColumn).whereEquals(userDetails.activeUserId)
            .groupBy("period")
        val query = SelectDatabaseOperation(queryBuilder.build())
        return query.executeSuspend().mapCursorWith(mapper)
    }
}
