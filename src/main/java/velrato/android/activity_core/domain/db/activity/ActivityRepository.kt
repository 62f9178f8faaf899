/*
 * Reads activity rows through SqlQueryBuilder queries and returns them as rx Single results or
 * from suspend functions. Each finder builds a query, runs it with SelectDatabaseOperation, and
 * turns the cursor into Activity objects with the injected activityMapper or into a single number.
 * Many filters exclude rows whose deleted flag is set. The next-order lookups share
 * getNextOrderFromCursor, which turns a max(order) result into the next free position. Several
 * suspend finders pass a query object built with this repository to withContext, so the lookup
 * runs on the IO dispatcher.
 */
package velrato.android.activity_core.domain.db.activity

import android.database.Cursor
import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.domain.model.activity.ActivityMapper
import velrato.android.common.data.db.CursorHelper
import velrato.android.common.data.db.MapCursorToEntitiesFunction
import velrato.android.common.data.db.Repository
import velrato.android.common.data.db.SqlQueryBuilder
import velrato.android.common.data.db.SqlQueryBuilder.SqlQuery
import velrato.android.common.data.db.operation.SelectDatabaseOperation
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.extensions.mapCursorWith
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import javax.inject.Inject
import rx.Single
import rx.functions.Func1

class ActivityRepository @Inject constructor() : Repository<Activity>() {

    /**
     * Field injection fills this after construction, so any mapping call made before injection
     * fails as an uninitialized lateinit property.
     */
    @Inject
    lateinit var activityMapper: ActivityMapper

    @Deprecated("")
    fun countPlannedActivityChanges(): Single<Int> {
        // The raw fragment starts with " AND" because appendRaw glues it directly after the
        // timestamp-not-null condition.
        val sameChild = " AND ((" + ActivityTable.remoteIdColumn + " IS NOT NULL AND "
        // A timestamped row counts if it has a remote id and is dirty, has a remote id and is
        // deleted, or has no remote id and is not deleted. For example, a row with no remote id
        // and deleted = 0 counts, but a row with no remote id and deleted = 1 does not.
        val whereCondition = sameChild + ActivityTable.dirtyColumn + " = 1) OR (" + ActivityTable.remoteIdColumn + " IS NOT NULL AND " + ActivityTable.deletedColumn + " = 1) OR (" + ActivityTable.remoteIdColumn + " IS NULL AND " + ActivityTable.deletedColumn + " = 0))"
        val queryBuilder = SqlQueryBuilder().selectCount().from(ActivityTable.tableName)
            .where(ActivityTable.timestampColumn).whereNotNull().appendRaw(whereCondition)
        // With selectCount the database returns one row holding the count, so the value is read
        // from the first column of that row.
        return SelectDatabaseOperation(queryBuilder.build()).toSingle().map { cursor ->
            cursor.use { if (it.moveToFirst()) it.getInt(0) else 0 }
        }
    }

    fun findByLocalId(localId: Long): Single<Activity> {
        // Matches the local id only when the row is not flagged deleted, so a deleted activity
        // yields no result.
        val query = SqlQueryBuilder().selectAll().from(ActivityTable.tableName)
            .where(ActivityTable.idColumn)
            .whereEquals(localId)
            .addAndCondition(ActivityTable.deletedColumn)
            .whereEquals(0)
            .limit(1)
        return mapQueryToActivity(query.build())
    }

    fun findAllInPlan(elraLorLocalId: Long): Single<List<Activity>> {
        // Picks the plan's template rows, which are those with a null timestamp. They are ordered
        // by day id first and then by position within the day.
        val queryBuilder = SqlQueryBuilder().selectAll()
            .from(ActivityTable.tableName)
            .where(ActivityTable.elraLorLocalIdColumn).whereEquals(elraLorLocalId)
            .addAndCondition(ActivityTable.timestampColumn).whereIsNull()
            .addAndCondition(ActivityTable.deletedColumn).whereEquals(0)
            .orderBy(ActivityTable.dayIdColumn, ActivityTable.orderColumn)
        return mapQueryToActivities(queryBuilder.build())
    }

    fun countNextOrderForDay(userId: Long, day: Timestamp): Single<Int> {
        // The window runs from 00:00:00 through endOfDay, and both ends are inclusive, so an
        // activity exactly at midnight belongs to this day.
        val startOfDay = day.withTime(0, 0, 0)
        val endOfDay = day.endOfDay()

        // Takes the largest order among this user's non-deleted activities in that window, and
        // GetNextActivityOrder adds one to it.
        val queryBuilder = SqlQueryBuilder().selectMax(ActivityTable.orderColumn)
            .from(ActivityTable.tableName)
            .where(ActivityTable.timestampColumn).whereGreaterOrEqual(startOfDay.toMillis())
            .addAndCondition(ActivityTable.timestampColumn).whereLessOrEqual(endOfDay.toMillis())
            .addAndCondition(ActivityTable.deletedColumn).whereEquals(0)
            .addAndCondition(ActivityTable.userIdColumn).whereEquals(userId)
        return SelectDatabaseOperation(queryBuilder.build()).toSingle()
            .map(GetNextActivityOrder())
    }

    fun findNextOrderInPlan(dayId: Int, elraLorLocalId: Long): Single<Int> {
        // Same next-order rule as above, but it is scoped to one day id of a plan instead of a
        // calendar day.
        val queryBuilder = SqlQueryBuilder()
            .selectMax(ActivityTable.orderColumn)
            .from(ActivityTable.tableName)
            .where(ActivityTable.elraLorLocalIdColumn).whereEquals(elraLorLocalId)
            .addAndCondition(ActivityTable.dayIdColumn).whereEquals(dayId)
            .addAndCondition(ActivityTable.deletedColumn).whereEquals(0)
        return SelectDatabaseOperation(queryBuilder.build()).toSingle().map(GetNextActivityOrder())
    }

    /** The timestamps of the cursor's rows; rows without one are left out. The cursor is closed. */
    fun mapToTimestamps(cursor: Cursor): List<Timestamp> = cursor.use {
        // Each step yields the same cursor moved to its next row, so the reader must take the
        // value from the current row right away. toList consumes the lazy sequence before use
        // closes the cursor.
        generateSequence { if (it.moveToNext()) it else null }.mapNotNull(ActivityTimestampReader).toList()
    }

    /**
     * Adapts getNextOrderFromCursor to an rx Func1 so it can be passed to Single.map.
     */
    inner class GetNextActivityOrder : Func1<Cursor, Int> {
        override fun call(cursor: Cursor): Int {
            return getNextOrderFromCursor(cursor)
        }
    }

    fun findAllFromTill(
        start: Timestamp,
        planInstanceId: Long,
        planInstanceRemoteId: Long,
        userId: Long
    ): ArrayList<Activity> {
        // Only a lower bound on the timestamp is applied, so every later activity of the user in
        // the plan instance is returned, ordered by position.
        val query = SqlQueryBuilder().selectAll()
            .from(ActivityTable.tableName)
            .where(ActivityTable.timestampColumn).whereGreaterOrEqual(start.toMillis())
            .addAndCondition(ActivityTable.deletedColumn).whereEquals(0)
            .addAndCondition(ActivityTable.userIdColumn).whereEquals(userId)
            .addAndCondition(
                ActivityTable.buildPlanInstanceWhereClause(
                    planInstanceId,
                    planInstanceRemoteId
                )
            )
            .orderBy(ActivityTable.orderColumn)
            .build()
        return queryMapped(query.sql, activityMapper)
    }

    /**
     * Returns all the activities of the user between the start and the end of the given day,
     * looked up on the IO dispatcher.
     */
    suspend fun findAllForDay(timestamp: Timestamp, userId: Int): List<Activity> {
        return withContext(Dispatchers.IO) {
            // The query object receives this repository and the inclusive day bounds, and it runs
            // as the block of withContext.
            withContext(
                Dispatchers.IO,
                ActivitiesFromTillQuery(
                    userId,
                    this@ActivityRepository,
                    timestamp.withTime(0, 0, 0),
                    timestamp.endOfDay()
                )
            )
        }
    }

    /**
     * The event lookup is done by the query object on the IO dispatcher, and its result is passed
     * back untyped.
     */
    suspend fun findByEventId(eventId: Int, externalOriginId: String): Any? {
        return withContext(
            Dispatchers.IO,
            ActivityByEventIdQuery(externalOriginId, eventId, this)
        )
    }

    suspend fun findByExternalOriginOnDay(
        ownerId: Int,
        day: Timestamp,
        externalOriginId: String
    ): Any? {
        // Looks up activities of the owner on the given day that carry the given external origin
        // id.
        return withContext(
            Dispatchers.IO,
            ActivitiesByExternalOriginOnDayQuery(day, externalOriginId, ownerId, this)
        )
    }

    suspend fun hasPlannedActivityChangesAsync(): Boolean {
        // Uses the same pending-change condition as countPlannedActivityChanges, but it selects
        // rows and only checks whether any were found.
        val sameChild = " AND ((" + ActivityTable.remoteIdColumn + " IS NOT NULL AND "
        val whereCondition = sameChild + ActivityTable.dirtyColumn + " = 1) OR (" + ActivityTable.remoteIdColumn + " IS NOT NULL AND " + ActivityTable.deletedColumn + " = 1) OR (" + ActivityTable.remoteIdColumn + " IS NULL AND " + ActivityTable.deletedColumn + " = 0))"
        val queryBuilder = SqlQueryBuilder().selectAll().from(ActivityTable.tableName)
            .where(ActivityTable.timestampColumn).whereNotNull().appendRaw(whereCondition)
        val cursor = SelectDatabaseOperation(queryBuilder.build()).executeSuspend()
        return cursor.count > 0
    }

    suspend fun findByLocalIdAsync(localActivityId: Long): Activity? {
        return withContext(
            Dispatchers.IO,
            ActivityByLocalIdQuery(localActivityId, this)
        )
    }

    /**
     * The list of local ids is handed to the query object unchanged.
     */
    suspend fun findByLocalIdsAsync(localActivityIds: List<Long>): List<Activity> {
        return withContext(
            Dispatchers.IO,
            ActivitiesByLocalIdsQuery(localActivityIds, this)
        )
    }

    suspend fun findMostRecentDoneAsync(
        userId: Long,
        activityDefinitionId: Long
    ): Activity? {
        // The query returns at most one row, so firstOrNull gives null when the user has no done,
        // non-deleted activity for this definition.
        val query = buildMostRecentDoneQuery(activityDefinitionId, userId)
        val cursor = SelectDatabaseOperation(query).executeSuspend()
        return cursor.mapCursorWith(activityMapper).firstOrNull()
    }

     /**
      * Suspend counterpart of countNextOrderForDay with the same inclusive day window. It reads
      * the max through getNextOrderFromCursor, which also closes the cursor.
      */
     suspend fun findNextOrderForDayAsync(userId: Long, timestamp: Timestamp): Int {
        val startOfDay = timestamp.withTime(0,0,0)
        val endOfDay = timestamp.endOfDay()

         val query = SqlQueryBuilder().selectMax(ActivityTable.orderColumn)
             .from(ActivityTable.tableName)
             .where(ActivityTable.timestampColumn).whereGreaterOrEqual(startOfDay.toMillis())
             .addAndCondition(ActivityTable.timestampColumn).whereLessOrEqual(endOfDay.toMillis())
             .addAndCondition(ActivityTable.deletedColumn).whereEquals(0)
             .addAndCondition(ActivityTable.userIdColumn).whereEquals(userId).build()
         val cursor = SelectDatabaseOperation(query).executeSuspend()
         return getNextOrderFromCursor(cursor)
    }

    companion object {

        @JvmStatic
        fun getNextOrderFromCursor(cursor: Cursor): Int {
            // Starts at 1 so that a result without a first row yields order 1. For example, a
            // stored maximum of 4 returns 5.
            var lastOrder = 1
            if (cursor.moveToFirst()) {
                // The max value is looked up by the column label "max(<order column>)", so that
                // label must match the column the selectMax query returns.
                val maxColumn = String.format("max(%s)", ActivityTable.orderColumn)
                lastOrder += CursorHelper.getInt(cursor, maxColumn)
            }
            cursor.close()
            return lastOrder
        }

        @JvmStatic
        fun buildDayQuery(
            dayId: Int,
            userId: Int,
            startOfTomorrow: Timestamp,
            planInstanceId: Long?,
            planInstanceRemoteId: Long?
        ): SqlQueryBuilder {
            // The lower bound is the end of the day given as startOfTomorrow, so only activities
            // at or after that instant match.
            val futureActivities = startOfTomorrow.endOfDay().toMillis()
            // The plan-instance clause is built from the nullable local and remote ids and is
            // appended as one AND condition.
            val queryBuilder = ActivityTable.buildPlanInstanceWhereClause(
                planInstanceId,
                planInstanceRemoteId
            )

            // The builder is returned unbuilt so callers can add further conditions or ordering
            // before calling build.
            return SqlQueryBuilder().selectAll().from(ActivityTable.tableName)
                .where(ActivityTable.timestampColumn)
                .whereGreaterOrEqual(futureActivities)
                .addAndCondition(ActivityTable.deletedColumn).whereEquals(0)
                .addAndCondition(ActivityTable.userIdColumn).whereEquals(userId)
                .addAndCondition(ActivityTable.dayIdColumn).whereEquals(dayId)
                .addAndCondition(queryBuilder)
        }

        @JvmStatic
        fun buildMostRecentDoneQuery(
            activityDefinitionId: Long,
            userId: Long
        ): SqlQuery {
            val queryBuilder = SqlQueryBuilder()
                .selectAll()
                .from(ActivityTable.tableName)
                .where(ActivityTable.activityDefinitionIdColumn).whereEquals(activityDefinitionId)
                .addAndCondition(ActivityTable.doneColumn).whereEquals(1)
                .addAndCondition(ActivityTable.deletedColumn).whereEquals(0)
                .addAndCondition(ActivityTable.userIdColumn).whereEquals(userId)
                .orderBy(ActivityTable.timestampColumn + " DESC", ActivityTable.orderColumn + " DESC")
                .limit(1)

            return queryBuilder.build()
        }
    }

    fun mapQueryToActivities(query: SqlQuery): Single<List<Activity>> {
        // MapCursorToEntitiesFunction converts every cursor row with activityMapper, in the order
        // the query returns them.
        return SelectDatabaseOperation(query).toSingle().map(
            MapCursorToEntitiesFunction(
                activityMapper
            )
        )
    }

    fun mapQueryToActivity(query: SqlQuery): Single<Activity> {
        // Emits null when no row matches, for example a definition the user never did.
        return mapQueryToActivities(query).map<Activity> { activities -> activities.firstOrNull() }
    }

    suspend fun findAllActivitiesInPlanOnDay(
        timestamp: Timestamp, planInstanceId: Long, planInstanceRemoteId: Long, userId: Long
    ): List<Activity> {
        // Combines the inclusive day window with the user and plan-instance filters, skips deleted
        // rows, and sorts by position.
        val query =
            SqlQueryBuilder().selectAll().from(ActivityTable.tableName).where(ActivityTable.timestampColumn)
                .whereGreaterOrEqual(timestamp.withTime(0,0,0).toMillis())
                .addAndCondition(ActivityTable.timestampColumn)
                .whereLessOrEqual(timestamp.endOfDay().toMillis())
                .addAndCondition(ActivityTable.deletedColumn).whereEquals(0)
                .addAndCondition(ActivityTable.userIdColumn).whereEquals(userId)
                .addAndCondition(
                    ActivityTable.buildPlanInstanceWhereClause(
                        planInstanceId,
                        planInstanceRemoteId
                    )
                )
                .orderBy(ActivityTable.orderColumn)
                .build()

        val cursor = SelectDatabaseOperation(query).executeSuspend()
        return cursor.mapCursorWith(activityMapper)
    }
}
