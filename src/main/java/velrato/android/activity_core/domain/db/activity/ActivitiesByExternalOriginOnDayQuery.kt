/*
 * Builds one select over the activity table and maps its rows through the repository's activity
 * mapper. Filters are chained with AND in this order: timestamp range, not deleted, lowercased
 * external origin, then user. Rows are sorted by the order column descending, so the highest order
 * value comes first.
 */
package velrato.android.activity_core.domain.db.activity

import com.google.android.gms.internal.mlkit_vision_common.SharedHelpers
import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.common.data.db.Repository
import velrato.android.common.data.unit.Timestamp
import kotlinx.coroutines.CoroutineScope

/**
 * Finds a user's non-deleted activities on the calendar day of the given timestamp whose external
 * origin matches regardless of case.
 */
internal class ActivitiesByExternalOriginOnDayQuery(
    private val day: Timestamp,
    private val externalOrigin: String,
    private val userId: Int,
    private val activityRepository: ActivityRepository
) : suspend (CoroutineScope) -> List<Activity> {

    /**
     * The scope is not used, and the query runs within the caller's coroutine.
     */
    override suspend fun invoke(scope: CoroutineScope): List<Activity> {
        // Both bounds are inclusive, spanning midnight through the end of the same day, so the
        // time part of day does not matter.
        val start = day.withTime(0, 0, 0).toMillis()
        val end = day.endOfDay().toMillis()
        val builder = SharedHelpers.selectAllQuery()
        builder.from(ActivityTable.tableName)
        builder.where(ActivityTable.timestampColumn)
        // For a day at 14:30, start becomes that day's 00:00:00 and end becomes its end of day. An
        // activity stamped exactly at midnight is therefore still included.
        builder.whereGreaterOrEqual(start)
        builder.addAndCondition(ActivityTable.timestampColumn)
        builder.whereLessOrEqual(end)
        builder.addAndCondition(ActivityTable.deletedColumn)
        builder.whereEquals(0)
        // Lowercasing both the column and the argument makes the comparison case-insensitive; a
        // null origin column never matches.
        builder.addAndCondition("LOWER(${ActivityTable.externalOriginColumn})")
        builder.whereEquals(externalOrigin.lowercase())
        builder.addAndCondition(ActivityTable.userIdColumn)
        builder.whereEquals(userId)
        builder.orderBy(ActivityTable.orderColumn + " DESC")
        val query = builder.build()
        val mapper = activityRepository.activityMapper
        // queryMapped receives only the built SQL string, so the user id and origin are already
        // part of that text. An empty list comes back when nothing matches.
        return Repository.queryMapped(query.sql, mapper)
    }
}
