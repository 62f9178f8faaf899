/*
 * Reads one user's body metric rows from the local database and returns them as BodyMetric
 * objects. Each method builds a query with SqlQueryBuilder, runs it through
 * SelectDatabaseOperation and turns the cursor into models with the injected mapper via
 * mapCursorWith. Every query keeps only rows whose deleted column equals 0. The methods differ in
 * their time bounds, sort direction and row limit, which decide whether they return a range, the
 * earliest entry or the latest entry.
 */
package velrato.android.features.progress.domain.db.bodymetric

import velrato.android.common.data.db.CursorHelper
import velrato.android.common.data.db.SqlQueryBuilder
import velrato.android.common.data.db.operation.SelectDatabaseOperation
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.db.bodymetric.BodyMetricTable
import velrato.android.common.extensions.mapCursorWith
import velrato.android.common.presentation.widget.graph.TimeFrame
import velrato.android.features.progress.domain.model.bodymetric.BodyMetric
import velrato.android.features.progress.domain.model.bodymetric.BodyMetricMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import javax.inject.Inject

class BodyMetricRepository @Inject constructor() {

    /**
     * Field-injected, so it must be set before any query runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var mapper: BodyMetricMapper

    /**
     * Returns every matching row at or after the start of the time frame, oldest first, running on
     * the caller's coroutine context.
     */
    suspend fun findByTypeWithinTimeFrameForUser(type: String, timeFrame: TimeFrame, userId: Long): List<BodyMetric> {
        // The time frame's start in epoch millis; whereGreaterOrEqual makes this lower bound
        // inclusive.
        val timestamp = timeFrame.timestamp.toMillis()
        val selectQuery = SqlQueryBuilder()
            .from(BodyMetricTable.tableName)
            .where(BodyMetricTable.typeColumn).whereEquals(type)
            .addAndCondition(BodyMetricTable.deletedColumn).whereEquals(0)
            .addAndCondition(BodyMetricTable.timestampColumn).whereGreaterOrEqual(timestamp)
            .addAndCondition(BodyMetricTable.userIdColumn).whereEquals(userId)
            .orderBy("${BodyMetricTable.timestampColumn} ASC")
            .build()

        val cursor = SelectDatabaseOperation(selectQuery).execute()
        return cursor.mapCursorWith(mapper)
    }

    /**
     * Ascending order with limit 1 yields the earliest entry; firstOrNull returns null when the
     * user has no rows of this type.
     */
    suspend fun findFirstByTypeForUser(userId: Long, type: String): BodyMetric? {
        val query = SqlQueryBuilder()
            .from(BodyMetricTable.tableName)
            .where(BodyMetricTable.typeColumn).whereEquals(type)
            .addAndCondition(BodyMetricTable.deletedColumn).whereEquals(0)
            .addAndCondition(BodyMetricTable.userIdColumn).whereEquals(userId)
            .orderBy("${BodyMetricTable.timestampColumn} ASC")
            .limit(1)
            .build()

        val cursor = SelectDatabaseOperation(query).execute()
        return cursor.mapCursorWith(mapper).firstOrNull()
    }

    /**
     * Using endOfDay as the upper bound means a reading taken later on the same day as the given
     * timestamp still counts as "on or before" that day.
     */
    suspend fun findLastByDateForUser(userId: Long, timestamp: Timestamp, type: String): BodyMetric? {
        val latestValueQuery = SqlQueryBuilder()
            .from(BodyMetricTable.tableName)
            .where(BodyMetricTable.typeColumn).whereEquals(type)
            .addAndCondition(BodyMetricTable.deletedColumn).whereEquals(0)
            .addAndCondition(BodyMetricTable.userIdColumn).whereEquals(userId)
            .addAndCondition(BodyMetricTable.timestampColumn).whereLessOrEqual(timestamp.endOfDay().toMillis())
            .orderBy("${BodyMetricTable.timestampColumn} DESC")
            .limit(1)
            .build()

        val cursor = SelectDatabaseOperation(latestValueQuery).execute()
        return cursor.mapCursorWith(mapper).firstOrNull()
    }

    /**
     * Same as findLastByDateForUser without the date bound, so it gives the newest entry overall
     * or null.
     */
    suspend fun findLatestByTypeForUser(userId: Long, type: String): BodyMetric? {
        val query = SqlQueryBuilder()
            .from(BodyMetricTable.tableName)
            .where(BodyMetricTable.typeColumn).whereEquals(type)
            .addAndCondition(BodyMetricTable.deletedColumn).whereEquals(0)
            .addAndCondition(BodyMetricTable.userIdColumn).whereEquals(userId)
            .orderBy("${BodyMetricTable.timestampColumn} DESC")
            .limit(1)
            .build()

        val cursor = SelectDatabaseOperation(query).execute()
        return cursor.mapCursorWith(mapper).firstOrNull()
    }

    /**
     * GROUP BY on the type column yields one row per type, and toSet keeps the cursor's row order
     * because Kotlin's toSet builds a LinkedHashSet.
     */
    suspend fun findTrackedMetricTypesForUser(userId: Int): Set<String> {
        val query = SqlQueryBuilder()
            .select(BodyMetricTable.typeColumn)
            .from(BodyMetricTable.tableName)
            .where(BodyMetricTable.deletedColumn).whereEquals(0)
            .addAndCondition(BodyMetricTable.userIdColumn).whereEquals(userId)
            .groupBy(BodyMetricTable.typeColumn)
            .orderBy("${BodyMetricTable.timestampColumn} DESC")
            .build()

        val cursor = SelectDatabaseOperation(query).execute()
        // Walk the cursor row by row, collecting the distinct metric types
        return generateSequence {
            // The sequence ends at the first null, once moveToNext returns false. Each element is
            // the same cursor moved to the next row, and the lazy map reads the type before the
            // cursor advances again.
            if (cursor.moveToNext()) cursor else null
        }.map {
            // The !! throws a NullPointerException if a row's type column is null.
            CursorHelper.getString(it, BodyMetricTable.typeColumn)!!
        }.toSet().also {
            // The cursor is closed only after toSet has read every row.
            cursor.close()
        }
    }

    /**
     * Same query as findByTypeWithinTimeFrameForUser, but run on Dispatchers.IO so the blocking
     * database read stays off the caller's thread.
     */
    suspend fun getByTypeWithinTimeFrame(type: String, timeFrame: TimeFrame, userId: Long): List<BodyMetric> =
        withContext(Dispatchers.IO) {
            val timestamp = timeFrame.timestamp.toMillis()
            val selectQuery = SqlQueryBuilder()
                .from(BodyMetricTable.tableName)
                .where(BodyMetricTable.typeColumn).whereEquals(type)
                .addAndCondition(BodyMetricTable.deletedColumn).whereEquals(0)
                .addAndCondition(BodyMetricTable.timestampColumn).whereGreaterOrEqual(timestamp)
                .addAndCondition(BodyMetricTable.userIdColumn).whereEquals(userId)
                .orderBy("${BodyMetricTable.timestampColumn} ASC")
                .build()

            val cursor = SelectDatabaseOperation(selectQuery).execute()
            cursor.mapCursorWith(mapper)
        }
}
