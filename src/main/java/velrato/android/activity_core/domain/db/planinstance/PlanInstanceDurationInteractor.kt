/*
 * Keeps a plan instance's start and end dates in line with its non-deleted activities.
 * updateStartAndEndTimes runs on the IO dispatcher and loads the stored row through the
 * repository. It then takes the earliest and latest activity timestamps from
 * findFirstAndLastActivityPlanInstance. Finally it deletes the plan instance, leaves it as it is,
 * logs a bad id, or writes the new dates with the dirty flag set.
 */
package velrato.android.activity_core.domain.db.planinstance

import android.content.ContentValues
import android.database.Cursor

import androidx.core.util.Pair

import velrato.android.activity_core.domain.db.activity.ActivityTable
import velrato.android.activity_core.domain.db.planinstance.operation.UpdatePlanInstance
import velrato.android.common.data.db.CursorHelper
import velrato.android.common.data.db.DataMapper
import velrato.android.common.data.db.SqlQueryBuilder
import velrato.android.common.data.db.operation.SelectDatabaseOperation
import velrato.android.common.data.unit.Timestamp
import velrato.android.logging.Logger

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import java.util.concurrent.TimeUnit

import javax.inject.Inject

class PlanInstanceDurationInteractor @Inject
constructor() {

    @Inject internal lateinit var planInstanceRepository: PlanInstanceRepository
    @Inject internal lateinit var planInstanceDataMapper: PlanInstanceDataMapper

    // The first id of the pair is the local row id used for the lookup, the update and the delete,
    // while both ids go into the activity filter. If no row has that local id, the method returns
    // without changing anything.
    suspend fun updateStartAndEndTimes(localPlanInstanceIds: Pair<Long, Long>, forceDelete: Boolean) {
        withContext(Dispatchers.IO) {
            val localPlanInstanceId = localPlanInstanceIds.first!!
            val planInstance = planInstanceRepository.findPlanInstanceByLocalId(localPlanInstanceId)
                ?: return@withContext

            val startAndEnd = findFirstAndLastActivityPlanInstance(localPlanInstanceIds)
            val startDate: Timestamp = startAndEnd.first!!
            val endDate: Timestamp = startAndEnd.second!!

            // A write happens only when the activity range reaches past the stored one, but both
            // columns are then overwritten. For example, stored 1000–5000 with activities 800–6000
            // writes 800–6000, while activities 1200–4000 change nothing.
            val needsUpdate = startDate.isBefore(planInstance.startDate) || endDate.isAfter(planInstance.endDate)
            // Both are zero when no activity belongs to the plan instance
            val shouldBeDeleted = startDate.toMillis() == 0L && endDate.toMillis() == 0L

            // The empty case is checked before needsUpdate, so a plan instance with no activities
            // is never rewritten with zero dates. Without forceDelete such a plan instance is
            // simply kept.
            when {
                shouldBeDeleted -> {
                    if (forceDelete) {
                        planInstanceDataMapper.deletePlanInstance(localPlanInstanceId)
                    }
                }
                !needsUpdate -> {
                    // do nothing
                }
                localPlanInstanceId <= 0 -> Logger.recordMessage("Invalid plan instance local id : $localPlanInstanceId")
                else -> {
                    val values = ContentValues()
                    // Setting dirty to 1 is what makes the row match the repository's dirty-row
                    // queries.
                    values.put(PlanInstanceTable.COLUMN_DIRTY, 1)
                    values.put(PlanInstanceTable.COLUMN_START_DATE, startDate.toMillis())
                    values.put(PlanInstanceTable.COLUMN_END_DATE, endDate.toMillis())
                    UpdatePlanInstance(values,
                        DataMapper.buildIdClause(PlanInstanceTable.COLUMN_INSTANCE_ID, localPlanInstanceId),
                        DataMapper.toSelectionArgs(localPlanInstanceId))
                        .executeSuspend()
                }
            }
        }
    }

    private suspend fun findFirstAndLastActivityPlanInstance(localPlanInstanceIds: Pair<Long, Long>): Pair<Timestamp, Timestamp> {

        // The query yields one aggregate row with the aliases start and end. These hold the min
        // and max timestamps of the activities that match both plan instance ids and have deleted
        // equal to 0.
        val query = SqlQueryBuilder()
            .select("min(" + ActivityTable.timestampColumn + ") as start", "max(" + ActivityTable.timestampColumn + ") as end")
            .from(ActivityTable.tableName)
            .where(ActivityTable.buildPlanInstanceWhereClause(localPlanInstanceIds.first, localPlanInstanceIds.second))
            .addAndCondition(ActivityTable.deletedColumn)
            .whereEquals(0)
            .build()


        val cursor: Cursor = SelectDatabaseOperation(query).executeSuspend()

        var startDate = Timestamp(0, TimeUnit.MILLISECONDS)
        var endDate = Timestamp(0, TimeUnit.MILLISECONDS)
        while (cursor.moveToNext()) {
            startDate = Timestamp.fromMillis(CursorHelper.getLong(cursor, "start"))
            endDate = Timestamp.fromMillis(CursorHelper.getLong(cursor, "end"))
        }
        cursor.close()

        return Pair.create(startDate, endDate)
    }
}
