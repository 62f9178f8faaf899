/*
 * Loads the three most recent finished, non-deleted activities that share one activity definition
 * for the active user, leaving out one given activity. The query is built step by step on the IO
 * dispatcher, and the repository maps the rows to Activity objects. Both injected fields must be
 * set before loadActivities is called. The companion helpers reduce a list of strength sets to a
 * single chart value.
 */
package velrato.android.ui.activity.presentation.widget.activity.history

import com.google.android.gms.internal.mlkit_vision_common.SharedHelpers
import velrato.android.activity_core.domain.db.activity.ActivityRepository
import velrato.android.activity_core.domain.db.activity.ActivityTable
import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.domain.model.activity.set.StrengthSet
import velrato.android.common.domain.UserDetails
import velrato.android.common.extensions.await
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ActivityHistoryInteractor @Inject constructor() {

    @Inject lateinit var activityRepository: ActivityRepository
    @Inject lateinit var userDetails: UserDetails

    /**
     * Clauses are added in a fixed order: definition match, excluded id, done, not deleted, then
     * user. The ordering and the limit come last.
     */
    suspend fun loadActivities(definitionId: Long, excludedActivityId: Long): List<Activity> = withContext(Dispatchers.IO) {
        val userId = userDetails.activeUserId
        val queryBuilder = SharedHelpers.selectAllQuery()
        queryBuilder.from(ActivityTable.tableName)
        queryBuilder.where(ActivityTable.activityDefinitionIdColumn)
        queryBuilder.whereEquals(definitionId)
        queryBuilder.and(ActivityTable.idColumn)
        queryBuilder.whereNotEquals(excludedActivityId)
        // Done is matched as 1 and deleted as 0, so the flags are stored as integers.
        SharedHelpers.addAndEquals(queryBuilder, ActivityTable.doneColumn, 1)
        SharedHelpers.addAndEquals(queryBuilder, ActivityTable.deletedColumn, 0)
        SharedHelpers.addAndEquals(queryBuilder, ActivityTable.userIdColumn, userId)
        // Rows with the same timestamp are ranked by their order column, and both sorts are
        // descending, so the newest comes first.
        queryBuilder.orderBy("${ActivityTable.timestampColumn} DESC", "${ActivityTable.orderColumn} DESC")
        queryBuilder.limit(3)

        // The call suspends until the repository's mapping finishes and returns its list as the
        // result of withContext.
        activityRepository.mapQueryToActivities(queryBuilder.build())
            .await()
    }

    companion object {
        /**
         * Returns 0 when inverted is true. Otherwise it returns the largest set amount as a Float,
         * so amounts 8, 12, 10 give 12f and an empty list gives 0f.
         */
        fun maxReps(sets: List<StrengthSet>, inverted: Boolean): Float {
            return if (inverted) 0f else sets.maxByOrNull { it.amount }?.amount?.toFloat() ?: 0f
        }

        /**
         * This mirrors maxReps: it gives the largest amount only when inverted is true and 0f
         * otherwise, so exactly one of the pair is non-zero.
         */
        fun maxRepsInverted(sets: List<StrengthSet>, inverted: Boolean): Float {
            return if (inverted) sets.maxByOrNull { it.amount }?.amount?.toFloat() ?: 0f else 0f
        }

        /**
         * Picks the set with the highest weight amount and gives 0f for an empty list.
         */
        fun maxWeight(sets: List<StrengthSet>): Float {
            return sets.maxByOrNull { it.weight.amount }?.weight?.amount ?: 0f
        }
    }
}
