/*
 * Narrows the activity table by event id, deleted flag and user, maps every matched row through
 * Repository.queryMapped, and keeps only the first.
 */
package velrato.android.activity_core.domain.db.activity

import com.google.android.gms.internal.mlkit_vision_common.SharedHelpers
import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.common.data.db.Repository
import kotlinx.coroutines.CoroutineScope

/**
 * Looks up a user's non-deleted activity by event id, returning null when none matches.
 */
internal class ActivityByEventIdQuery(
    private val eventId: String,
    private val userId: Int,
    private val activityRepository: ActivityRepository
) : suspend (CoroutineScope) -> Activity? {

    override suspend fun invoke(scope: CoroutineScope): Activity? {
        val builder = SharedHelpers.selectAllQuery()
        builder.from(ActivityTable.tableName)
        builder.where(ActivityTable.eventIdColumn)
        // The event id is matched by plain equality, with no lowercasing, so case must agree
        // exactly.
        builder.whereEquals(eventId)
        builder.addAndCondition(ActivityTable.deletedColumn)
        builder.whereEquals(0)
        builder.addAndCondition(ActivityTable.userIdColumn)
        builder.whereEquals(userId)
        // When several rows share the event id, descending order makes firstOrNull pick the one
        // with the highest order value.
        builder.orderBy(ActivityTable.orderColumn + " DESC")
        val query = builder.build()
        val mapper = activityRepository.activityMapper
        // No limit is set, so every matching row is mapped before firstOrNull picks one.
        return Repository.queryMapped(query.sql, mapper).firstOrNull()
    }
}
