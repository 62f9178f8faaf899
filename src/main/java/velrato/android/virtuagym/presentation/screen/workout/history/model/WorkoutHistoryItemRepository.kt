/*
 * Loads a user's workout history from plan instances left-joined to plan definitions, then gives
 * each item its activity counts and drops items that have none. Both finders build raw SQL, run it
 * on Dispatchers.IO and hand it to queryWorkoutHistoryItems. That method maps rows through the
 * injected mapper and counts activities for each item with addActivityDataToItem. Only after that
 * does it filter on totalActivities. The items are changed in place, so the filter has to come
 * after the counting step.
 */
package velrato.android.virtuagym.presentation.screen.workout.history.model

import velrato.android.activity_core.domain.db.activity.ActivityTable
import velrato.android.activity_core.domain.db.elralor.ElraLorTable
import velrato.android.common.data.db.CursorHelper
import velrato.android.common.data.db.Repository
import velrato.android.common.data.db.SqlQueryBuilder
import velrato.android.common.data.db.operation.SelectDatabaseOperation
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.extensions.forEachParallel
import velrato.android.common.extensions.mapCursorWith
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import javax.inject.Inject

/**
 * Get the user's workouts with activities.
 *
 * We only return workouts that have a non-empty set of activities associated.
 */
class WorkoutHistoryItemRepository @Inject constructor() : Repository<WorkoutHistoryItem>() {

    @Inject
    lateinit var mapper: WorkoutHistoryItemMapper

    /**
     * Returns non-deleted instances that overlap a window: start_date is at or before the end of
     * from's day, and end_date is at or after midnight of till. Here from bounds the start and
     * till bounds the end. For example, a plan that starts before from's day ends and runs past
     * till's midnight matches. Results are sorted by start date ascending, with the higher _id
     * first on ties.
     */
    suspend fun findActiveFromTill(userId: Long, from: Timestamp, till: Timestamp): List<WorkoutHistoryItem> {
        return withContext(Dispatchers.IO) {
            val query =
                "SELECT  $PLAN_INST.plan_inst_id, $PLAN_DEF.${ElraLorTable.thumbnailColumn}, $PLAN_DEF.${ElraLorTable.nameColumn}," +
                    "  $PLAN_INST._id,  $PLAN_INST.plan_inst_id,  $PLAN_INST.start_date,  $PLAN_INST.remote_plan_definition_id,  $PLAN_INST.end_date" +
                    " FROM $PLAN_INST AS $PLAN_INST LEFT JOIN ${ElraLorTable.tableName} AS $PLAN_DEF" +
                    " ON ($PLAN_INST.remote_plan_definition_id = $PLAN_DEF.${ElraLorTable.planIdColumn} OR $PLAN_INST.local_plan_definition_id = $PLAN_DEF.${ElraLorTable.idColumn})" +
                    " WHERE $PLAN_INST.user_id = $userId" +
                    " AND $PLAN_INST.start_date <= ${from.endOfDay().toMillis()} " +
                    " AND $PLAN_INST.deleted = 0 AND end_date >= ${till.withTime(hour = 0, minute = 0, second = 0).toMillis()}" +
                    " ORDER BY $PLAN_INST.start_date ASC, $PLAN_INST._id DESC "
            return@withContext queryWorkoutHistoryItems(query)
        }
    }

    /**
     * Uses the same join with no date window and puts the latest end_date first; items without
     * activities are still filtered out afterwards.
     */
    suspend fun findAll(userId: Long): List<WorkoutHistoryItem> {
        return withContext(Dispatchers.IO) {
            val query =
                "SELECT  $PLAN_INST.plan_inst_id, $PLAN_DEF.${ElraLorTable.thumbnailColumn}, $PLAN_DEF.${ElraLorTable.nameColumn}," +
                    " $PLAN_INST._id, $PLAN_INST.plan_inst_id, $PLAN_INST.start_date, $PLAN_INST.remote_plan_definition_id, $PLAN_INST.end_date" +
                    " FROM $PLAN_INST AS $PLAN_INST LEFT JOIN ${ElraLorTable.tableName} AS $PLAN_DEF" +
                    " ON ($PLAN_INST.remote_plan_definition_id = $PLAN_DEF.${ElraLorTable.planIdColumn} OR $PLAN_INST.local_plan_definition_id = $PLAN_DEF.${ElraLorTable.idColumn})" +
                    " WHERE $PLAN_INST.user_id = $userId" +
                    " AND $PLAN_INST.${ElraLorTable.deletedColumn} = 0" +
                    " ORDER BY $PLAN_INST.end_date DESC"
            return@withContext queryWorkoutHistoryItems(query)
        }
    }

    /**
     * Add related activity data to a workout. This collects the total number of activities associated with this workout and the total number of done
     * activities
     */
    private suspend fun addActivityDataToItem(item: WorkoutHistoryItem?) {
        if (item == null) {
            return
        }

        // Matches activities by either the remote plan instance id or the local row id, and skips
        // deleted ones. An aggregate with no GROUP BY always yields one row, so with no matches
        // the total is 0 and the item is dropped later. For example, three activities with two
        // done give total 3 and done 2.
        var query =
            "SELECT COUNT(*)" +
                " AS " +
                "total_activities" +
                ", SUM(" +
                ActivityTable.doneColumn +
                ")" +
                " AS " +
                "done_activities" +
                " FROM " +
                ActivityTable.tableName +
                " WHERE (" +
                ActivityTable.planInstanceIdColumn +
                " = " +
                item.planInstanceId +
                " OR " +
                ActivityTable.planInstanceLocalIdColumn +
                " = " +
                item.uniqueId +
                ")" +
                " AND " +
                ActivityTable.deletedColumn +
                " = 0"

        val queryBuilder = SqlQueryBuilder().appendRaw(query)
        val cursor = SelectDatabaseOperation(queryBuilder.build()).executeSuspend()
        if (cursor.moveToFirst()) {
            item.doneActivities = CursorHelper.getInt(cursor, "done_activities")
            item.totalActivities = CursorHelper.getInt(cursor, "total_activities")
        }

        cursor.close()
    }

    suspend fun queryWorkoutHistoryItems(sqlJoinQuery: String): List<WorkoutHistoryItem> {
        val query = SqlQueryBuilder().appendRaw(sqlJoinQuery).build()
        val cursor = SelectDatabaseOperation(query).executeSuspend()

        // Every mapped item starts with zero totals, so the counting must run over all of them
        // before the filter reads totalActivities.
        val workouts = cursor.mapCursorWith(mapper)
        workouts.forEachParallel { addActivityDataToItem(it) }

        return workouts.filter { it.totalActivities > 0 }
    }

    /**
     * PLAN_INST is both the plan instance table name and its alias; PLAN_DEF is only the alias
     * given to the plan definition table in the joins.
     */
    companion object {
        const val PLAN_INST = "plan_instance"
        const val PLAN_DEF = "plan_definition"
    }
}
