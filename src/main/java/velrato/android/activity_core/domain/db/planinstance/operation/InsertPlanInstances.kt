/*
 * Writes plan instances into the plan_instance table one item at a time, replacing a row that
 * conflicts on a unique key. Before inserting an instance that has a remote id but no local id, it
 * looks up the row already stored for that remote id and copies its _id and
 * local_plan_definition_id into the values, so the replace lands on that row and carries over its
 * local plan definition id. A successful insert writes the new row id back into the passed
 * PlanInstance, while invalid instances are logged and skipped.
 */
package velrato.android.activity_core.domain.db.planinstance.operation

import android.database.sqlite.SQLiteDatabase
import velrato.android.activity_core.domain.model.planinstance.PlanInstance
import velrato.android.activity_core.domain.model.planinstance.PlanInstanceMapper
import velrato.android.activity_core.injection.component.DaggerActivityCoreDatabaseOperationComponent
import velrato.android.common.data.db.CursorHelper
import velrato.android.common.data.db.SqlQueryBuilder
import velrato.android.common.data.db.operation.AsyncDatabaseListTransaction
import velrato.android.common.extensions.ExtensionsUtils
import velrato.android.common.injection.CommonInjector
import velrato.android.logging.Logger
import javax.inject.Inject

class InsertPlanInstances(planInstances: List<PlanInstance>) : AsyncDatabaseListTransaction<Any>(planInstances) {

    init {
        // Injection runs at construction, so planInstanceMapper is set before countItem can use
        // it.
        DaggerActivityCoreDatabaseOperationComponent.builder().applicationComponent(CommonInjector.getApplicationComponent())
            .build().inject(this)
    }

    @Inject
    lateinit var planInstanceMapper: PlanInstanceMapper

    override fun countItem(item: Any): Int {
        val planInstance = item as PlanInstance
        var result = 0

        if (planInstance.isValid()) {
            val remoteId = planInstance.remoteId
            val values = planInstanceMapper.toContentValues(planInstance)

            var localIdsResult: LocalIdsResult? = null

            if (planInstance.localId == null && remoteId != null) {
                // Find existing row by remote_id, to copy local ids from
                val queryBuilder = SqlQueryBuilder()
                val query = queryBuilder
                    .select("_id", "local_plan_definition_id")
                    .from("plan_instance")
                    .where("plan_inst_id").whereEquals(remoteId)
                    .limit(1)
                    .build()

                val cursor = database.rawQuery(query.query, null)
                if (cursor.moveToFirst()) {
                    localIdsResult = LocalIdsResult(
                        CursorHelper.getLong(cursor, "_id"),
                        CursorHelper.getLongOrNull(cursor, "local_plan_definition_id"))
                }
                cursor.close()
            }

            if (localIdsResult != null) {
                ExtensionsUtils.putPositiveLong(values, "_id", localIdsResult.localId)
                ExtensionsUtils.putPositiveLong(values, "local_plan_definition_id", localIdsResult.localElraLorId)
            }

            // insertWithOnConflict returns the row id, or -1 on failure; with CONFLICT_REPLACE a
            // clash on a unique key deletes the old row before inserting.
            val localId = database.insertWithOnConflict("plan_instance", null, values, SQLiteDatabase.CONFLICT_REPLACE)

            if (localId > 0) {
                planInstance.localId = localId
            }

            if (localId > 0) {
                result = 1
            }

        } else {
            // Invalid instances return 0 and are recorded with their remote and plan remote ids to
            // help trace them.
            Logger.logWithTag("${planInstance.remoteId}", "Remote id")
            Logger.logWithTag("${planInstance.planRemoteId}", "Plan remote id")
            Logger.recordMessage("Invalid Plan Instance")
        }

        return result
    }

    internal class LocalIdsResult(val localId: Long, val localElraLorId: Long?)
}
