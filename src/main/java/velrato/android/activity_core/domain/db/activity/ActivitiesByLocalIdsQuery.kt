/*
 * Selects activity rows whose id is in the given list and whose deleted flag is 0. The cursor is
 * then mapped with the repository's activity mapper.
 */
package velrato.android.activity_core.domain.db.activity

import com.google.android.gms.internal.mlkit_vision_common.SharedHelpers
import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.common.data.db.operation.SelectDatabaseOperation
import velrato.android.common.extensions.mapCursorWith
import kotlinx.coroutines.CoroutineScope

/**
 * Returns the non-deleted activities among the given local ids; ids with no row, or a deleted row,
 * are left out.
 */
internal class ActivitiesByLocalIdsQuery(
    private val localIds: List<Long>,
    private val activityRepository: ActivityRepository
) : suspend (CoroutineScope) -> List<Activity> {

    /**
     * The scope is unused, and the select is awaited through SelectDatabaseOperation's suspend
     * execution.
     */
    override suspend fun invoke(scope: CoroutineScope): List<Activity> {
        val builder = SharedHelpers.selectAllQuery()
        builder.from(ActivityTable.tableName)
        builder.where(ActivityTable.idColumn)
        // Result order is not defined because no orderBy is set, so it need not follow the order
        // of localIds.
        builder.whereInIds(localIds)
        builder.addAndCondition(ActivityTable.deletedColumn)
        builder.whereEquals(0)
        val query = builder.build()
        // For ids 4, 9 and 12, where row 9 is marked deleted, only the activities for 4 and 12
        // come back.
        return SelectDatabaseOperation(query).executeSuspend().mapCursorWith(activityRepository.activityMapper)
    }
}
