/*
 * Reads a single activity row by local id through SelectDatabaseOperation, skipping rows whose
 * deleted flag is set. The row is mapped with the repository's activity mapper.
 */
package velrato.android.activity_core.domain.db.activity

import com.google.android.gms.internal.mlkit_vision_common.SharedHelpers
import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.common.data.db.operation.SelectDatabaseOperation
import velrato.android.common.extensions.mapCursorWith
import kotlinx.coroutines.CoroutineScope

/**
 * Fetches one non-deleted activity by local id, or null if it is missing or marked deleted.
 */
internal class ActivityByLocalIdQuery(
    private val localId: Long,
    private val activityRepository: ActivityRepository
) : suspend (CoroutineScope) -> Activity? {

    /**
     * The scope is unused, and the select runs through the operation's suspend execution.
     */
    override suspend fun invoke(scope: CoroutineScope): Activity? {
        val builder = SharedHelpers.selectAllQuery()
        builder.from(ActivityTable.tableName)
        builder.where(ActivityTable.idColumn)
        builder.whereEquals(localId)
        builder.addAndCondition(ActivityTable.deletedColumn)
        // A row with deleted set to 1 is treated exactly like a missing row, so callers cannot
        // tell the two apart from the null result.
        builder.whereEquals(0)
        // The id column selects at most one row, so the limit only stops reading early;
        // firstOrNull turns an empty result into null.
        builder.limit(1)
        val query = builder.build()
        return SelectDatabaseOperation(query).executeSuspend()
            .mapCursorWith(activityRepository.activityMapper)
            .firstOrNull()
    }
}
