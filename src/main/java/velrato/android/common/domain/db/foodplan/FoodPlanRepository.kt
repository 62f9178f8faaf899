/*
 * Finds the food plan that applies to a given day for one user by querying the food_plan table on
 * the IO dispatcher. getPlanForDay tries the on-or-before query first and falls back to the after
 * query only when that returns null. Each query builds SQL with SqlQueryBuilder, runs it through
 * SelectDatabaseOperation and maps just the first row with the injected mapper. The mapper is
 * field-injected, so it must be set before any query runs.
 */
package velrato.android.common.domain.db.foodplan

import velrato.android.common.data.db.SqlQueryBuilder
import velrato.android.common.data.db.operation.SelectDatabaseOperation
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.model.foodplan.FoodPlan
import velrato.android.common.domain.model.foodplan.FoodPlanMapper
import velrato.android.common.extensions.mapCursorWith
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FoodPlanRepository @Inject constructor() {

    @Inject
    lateinit var mapper: FoodPlanMapper

    private suspend fun getPlanBeforeDay(
        timestamp: Timestamp,
        userId: Int
    ): FoodPlan? {
        return withContext(Dispatchers.IO) {
            val builder = SqlQueryBuilder()
            builder.from(FoodPlanTable.tableName)
            builder.where(FoodPlanTable.startDateColumn)
            // The cutoff is the end of the given day, so a plan that starts at any hour of that
            // day still counts as on or before it.
            builder.whereLessOrEqual(timestamp.endOfDay().toEpochSeconds())
            builder.addAndCondition(FoodPlanTable.userIdColumn)
            builder.whereEquals(userId)
            // Among several matching plans, the newest by creation time wins, not the one with the
            // latest start date.
            builder.orderBy("${FoodPlanTable.timestampCreatedColumn} DESC")
            builder.limit(1)
            val query = builder.build()
            val cursor = SelectDatabaseOperation(query).executeSuspend()
            // limit(1) leaves at most one row, so firstOrNull gives that plan or null when nothing
            // matches.
            cursor.mapCursorWith(mapper).firstOrNull()
        }
    }

    private suspend fun getPlanForAfterDay(
        timestamp: Timestamp,
        userId: Int
    ): FoodPlan? {
        return withContext(Dispatchers.IO) {
            val builder = SqlQueryBuilder()
            builder.from(FoodPlanTable.tableName)
            builder.where(FoodPlanTable.startDateColumn)
            // The cutoff here is the raw timestamp, not a day boundary, so a plan starting later
            // on the same day can also match here.
            builder.whereGreaterThan(timestamp.toEpochSeconds())
            builder.addAndCondition(FoodPlanTable.userIdColumn)
            builder.whereEquals(userId)
            // Ascending creation order picks the earliest-created matching plan, not the one whose
            // start date comes soonest.
            builder.orderBy("${FoodPlanTable.timestampCreatedColumn} ASC")
            builder.limit(1)
            val query = builder.build()
            val cursor = SelectDatabaseOperation(query).executeSuspend()
            cursor.mapCursorWith(mapper).firstOrNull()
        }
    }

    suspend fun getPlanForDay(
        timestamp: Timestamp,
        userId: Int
    ): FoodPlan? {
        // use the most recently created plan that started on or before the day;
        // if none exists, return the first plan starting after that day
        return getPlanBeforeDay(timestamp, userId) ?: getPlanForAfterDay(timestamp, userId)
    }
}
