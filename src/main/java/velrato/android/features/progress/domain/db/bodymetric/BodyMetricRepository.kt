package velrato.android.features.progress.domain.db.bodymetric

import velrato.android.common.data.db.CursorHelper
import velrato.android.common.data.db.SqlQueryBuilder
import velrato.android.common.data.db.operation.SelectDatabaseOperation
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.db.bodymetric.BodyMetricTable
import velrato.android.common.extensions.mapWith
import velrato.android.common.presentation.widget.graph.TimeFrame
import velrato.android.features.progress.domain.model.bodymetric.BodyMetric
import velrato.android.features.progress.domain.model.bodymetric.BodyMetricMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import javax.inject.Inject

class BodyMetricRepository @Inject constructor() {

    @Inject
    lateinit var mapper: BodyMetricMapper

    /**
     * Returns non-deleted metrics of the type taken at or after the time frame's start, oldest
     * first. This version runs on the caller's dispatcher.
     */
    suspend fun findByTypeWithinTimeFrameForUser(type: String, timeFrame: TimeFrame, userId: Int): List<BodyMetric> {
        // The time frame supplies only a lower bound, so metrics with later timestamps are all
        // included.
        val timestamp = timeFrame.timestamp.toMillis()
        val selectQuery = SqlQueryBuilder()
            .from(BodyMetricTable.getTableName())
            .where(BodyMetricTable.getTypeColumn()).whereEquals(type)
            .andCondition(BodyMetricTable.getDeletedColumn()).whereEquals(0)
            .andCondition(BodyMetricTable.getTimestampColumn()).whereGreaterOrEqual(timestamp)
            .andCondition(BodyMetricTable.getUserIdColumn()).whereEquals(userId)
            .orderBy("${BodyMetricTable.getTimestampColumn()} ASC")
            .build()

        val cursor = SelectDatabaseOperation(selectQuery).execute()
        return cursor.mapWith(mapper)
    }

    /**
     * Returns the earliest non-deleted metric of this type for the user, or null if none exist.
     */
    suspend fun findFirstByTypeForUser(userId: Int, type: String): BodyMetric? {
        val query = SqlQueryBuilder()
            .from(BodyMetricTable.getTableName())
            .where(BodyMetricTable.getTypeColumn()).whereEquals(type)
            .andCondition(BodyMetricTable.getDeletedColumn()).whereEquals(0)
            .andCondition(BodyMetricTable.getUserIdColumn()).whereEquals(userId)
            .orderBy("${BodyMetricTable.getTimestampColumn()} ASC")
            .limit(1)
            .build()

        val cursor = SelectDatabaseOperation(query).execute()
        return cursor.mapWith(mapper).firstOrNull()
    }

    /**
     * Returns the most recent non-deleted metric recorded on or before the end of the given day. A
     * reading taken later that same day still counts.
     */
    suspend fun findLastByDateForUser(userId: Int, timestamp: Timestamp, type: String): BodyMetric? {
        val latestValueQuery = SqlQueryBuilder()
            .from(BodyMetricTable.getTableName())
            .where(BodyMetricTable.getTypeColumn()).whereEquals(type)
            .andCondition(BodyMetricTable.getDeletedColumn()).whereEquals(0)
            .andCondition(BodyMetricTable.getUserIdColumn()).whereEquals(userId)
            .andCondition(BodyMetricTable.getTimestampColumn()).whereLessOrEqual(timestamp.endOfDay().toMillis())
            .orderBy("${BodyMetricTable.getTimestampColumn()} DESC")
            .limit(1)
            .build()

        val cursor = SelectDatabaseOperation(latestValueQuery).execute()
        return cursor.mapWith(mapper).firstOrNull()
    }

    /**
     * Returns the newest non-deleted metric of this type for the user, or null if none exist.
     */
    suspend fun findLatestByTypeForUser(userId: Int, type: String): BodyMetric? {
        val query = SqlQueryBuilder()
            .from(BodyMetricTable.getTableName())
            .where(BodyMetricTable.getTypeColumn()).whereEquals(type)
            .andCondition(BodyMetricTable.getDeletedColumn()).whereEquals(0)
            .andCondition(BodyMetricTable.getUserIdColumn()).whereEquals(userId)
            .orderBy("${BodyMetricTable.getTimestampColumn()} DESC")
            .limit(1)
            .build()

        val cursor = SelectDatabaseOperation(query).execute()
        return cursor.mapWith(mapper).firstOrNull()
    }

    suspend fun findTrackedMetricTypesForUser(userId: Int): Set<String> {
        val query = SqlQueryBuilder()
            .select(BodyMetricTable.getTypeColumn())
            .from(BodyMetricTable.getTableName())
            .where(BodyMetricTable.getDeletedColumn()).whereEquals(0)
            .andCondition(BodyMetricTable.getUserIdColumn()).whereEquals(userId)
            .groupBy(BodyMetricTable.getTypeColumn())
            .orderBy("${BodyMetricTable.getTimestampColumn()} DESC")
            .build()

        // Selects only the type column, grouped by type, so each tracked type comes back once. A
        // type counts as tracked if at least one non-deleted row of it exists for the user.
        val cursor = SelectDatabaseOperation(query).execute()
        // Walk the cursor row by row, collecting the distinct metric types
        return generateSequence {
            if (cursor.moveToNext()) cursor else null
        }.map {
            // The `!!` relies on the type column never being null for a stored row. A null value
            // would throw here, and the cursor would then be left open.
            CursorHelper.getString(it, BodyMetricTable.getTypeColumn())!!
        }.toSet().also {
            // The cursor is closed only after `toSet()` has read every row, because the sequence
            // reads from the cursor lazily.
            cursor.close()
        }
    }

    /**
     * Runs the same query as `findByTypeWithinTimeFrameForUser`, but moves it onto
     * `Dispatchers.IO` so it can be called from the main thread.
     */
    suspend fun getByTypeWithinTimeFrame(type: String, timeFrame: TimeFrame, userId: Int): List<BodyMetric> =
        withContext(Dispatchers.IO) {
            val timestamp = timeFrame.timestamp.toMillis()
            val selectQuery = SqlQueryBuilder()
                .from(BodyMetricTable.getTableName())
                .where(BodyMetricTable.getTypeColumn()).whereEquals(type)
                .andCondition(BodyMetricTable.getDeletedColumn()).whereEquals(0)
                .andCondition(BodyMetricTable.getTimestampColumn()).whereGreaterOrEqual(timestamp)
                .andCondition(BodyMetricTable.getUserIdColumn()).whereEquals(userId)
                .orderBy("${BodyMetricTable.getTimestampColumn()} ASC")
                .build()

            val cursor = SelectDatabaseOperation(selectQuery).execute()
            cursor.mapWith(mapper)
        }
}
