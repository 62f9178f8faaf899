/*
 * Reads rows from the plan_instance table and maps each one with the injected PlanInstanceMapper.
 * The lookup by local id and findDeleted switch to the IO dispatcher and run through
 * SelectDatabaseOperation. findNewDirty and findDirtyNotDeleted are blocking calls that pass the
 * built SQL to queryMapped from Repository. The three dirty queries sort rows by whether
 * plan_inst_id is set and by the deleted column.
 */
package velrato.android.activity_core.domain.db.planinstance

import android.database.Cursor

import velrato.android.activity_core.domain.model.planinstance.PlanInstance
import velrato.android.activity_core.domain.model.planinstance.PlanInstanceMapper
import velrato.android.common.data.db.Repository
import velrato.android.common.data.db.SqlQueryBuilder
import velrato.android.common.data.db.operation.SelectDatabaseOperation
import velrato.android.common.extensions.mapCursorWith

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import javax.inject.Inject

class PlanInstanceRepository @Inject
constructor() : Repository<PlanInstance>() {

    // This field must be injected before any query runs, because every method maps its rows with
    // it.
    @Inject internal lateinit var mapper: PlanInstanceMapper

    suspend fun findPlanInstanceByLocalId(localPlanInstanceId: Long): PlanInstance? {
        return withContext(Dispatchers.IO) {
            val query = SqlQueryBuilder()
                .from(PlanInstanceTable.TABLE_NAME)
                .where(PlanInstanceTable.COLUMN_INSTANCE_ID)
                .whereEquals(localPlanInstanceId)
                .build()
            // Only the first mapped row is kept, and an empty result gives null.
            SelectDatabaseOperation(query).executeSuspend().mapCursorWith(mapper).firstOrNull()
        }
    }

    // Selects rows with deleted 1 and dirty 1 that also carry a plan_inst_id. Rows without that id
    // are left out.
    suspend fun findDeleted(): List<PlanInstance> {
        return withContext(Dispatchers.IO) {
            val query = SqlQueryBuilder()
                .from(PlanInstanceTable.TABLE_NAME)
                .where(PlanInstanceTable.COLUMN_DELETED)
                .whereEquals(1)
                .addAndCondition(PlanInstanceTable.COLUMN_PLAN_INSTANCE_ID)
                .whereNotNull()
                .addAndCondition(PlanInstanceTable.COLUMN_DIRTY)
                .whereEquals(1)
                .build()
            val cursor: Cursor = SelectDatabaseOperation(query).executeSuspend()
            cursor.mapCursorWith(mapper)
        }
    }

    // Selects dirty rows that have no plan_inst_id yet but do have a remote plan definition id.
    // The deleted column is not filtered here.
    fun findNewDirty(): ArrayList<PlanInstance> {
        val query = SqlQueryBuilder()
                .from(PlanInstanceTable.TABLE_NAME)
                .where(PlanInstanceTable.COLUMN_PLAN_INSTANCE_ID)
                .whereIsNull()
                .addAndCondition(PlanInstanceTable.COLUMN_REMOTE_PLAN_DEFINITION_ID)
                .whereNotNull()
                .addAndCondition(PlanInstanceTable.COLUMN_DIRTY)
                .whereEquals(1)
                .build()
        return queryMapped(query.sql, mapper)
    }

    // Selects dirty rows with deleted 0 that have a plan_inst_id, which makes it the counterpart
    // of findDeleted.
    fun findDirtyNotDeleted(): ArrayList<PlanInstance> {
        val query = SqlQueryBuilder()
                .from(PlanInstanceTable.TABLE_NAME)
                .where(PlanInstanceTable.COLUMN_DELETED)
                .whereEquals(0)
                .addAndCondition(PlanInstanceTable.COLUMN_PLAN_INSTANCE_ID)
                .whereNotNull()
                .addAndCondition(PlanInstanceTable.COLUMN_DIRTY)
                .whereEquals(1)
                .build()
        return queryMapped(query.sql, mapper)
    }
}
