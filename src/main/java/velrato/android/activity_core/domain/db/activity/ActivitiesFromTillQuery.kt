/*
 * Combines a time range, the deleted flag and a user filter into one select on the activity table.
 * It runs the select through SelectDatabaseOperation and maps each cursor row with the
 * repository's activity mapper.
 */
package velrato.android.activity_core.domain.db.activity

import com.google.android.gms.internal.mlkit_vision_common.SharedHelpers
import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.common.data.db.operation.SelectDatabaseOperation
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.extensions.mapCursorWith
import kotlinx.coroutines.CoroutineScope

/**
 * Loads a user's non-deleted activities whose timestamp lies after start and up to end, sorted by
 * the order column ascending.
 */
internal class ActivitiesFromTillQuery(
    private val userId: Int,
    private val activityRepository: ActivityRepository,
    private val start: Timestamp,
    private val end: Timestamp
) : suspend (CoroutineScope) -> List<Activity> {

    /**
     * The scope is unused, and the select is awaited through executeSuspend.
     */
    override suspend fun invoke(scope: CoroutineScope): List<Activity> {
        val builder = SharedHelpers.selectAllQuery()
        builder.from(ActivityTable.tableName)
        builder.where(ActivityTable.timestampColumn)
        // The start bound is exclusive and the end bound inclusive, so back-to-back ranges sharing
        // a boundary never return the same row twice.
        builder.whereGreaterThan(start.toMillis())
        builder.addAndCondition(ActivityTable.timestampColumn)
        builder.whereLessOrEqual(end.toMillis())
        builder.addAndCondition(ActivityTable.deletedColumn)
        builder.whereEquals(0)
        builder.addAndCondition(ActivityTable.userIdColumn)
        builder.whereEquals(userId)
        // No direction is given, so the default ascending order applies.
        builder.orderBy(ActivityTable.orderColumn)
        val query = builder.build()
        return SelectDatabaseOperation(query).executeSuspend().mapCursorWith(activityRepository.activityMapper)
    }
}
