/*
 * Writes plan instance rows through the application database. Deletion runs immediately, while
 * marking synced returns an UpdatePlanInstance that the caller must execute. Both build their
 * where clause from the local instance id column.
 */
package velrato.android.activity_core.domain.db.planinstance

import android.content.ContentValues
import velrato.android.activity_core.domain.db.planinstance.operation.UpdatePlanInstance
import velrato.android.common.data.db.DataMapper
import velrato.android.common.data.db.operation.AsyncDatabaseOperation
import velrato.android.common.injection.CommonInjector
import javax.inject.Inject

/**
 * Local writes to plan instance rows that the sync tasks later send.
 */
class PlanInstanceDataMapper @Inject constructor() : DataMapper() {

    /**
     * A plan instance the server knows is marked deleted and dirty, so SendDeletedPlanInstances
     * deletes it there; one the server never saw is removed at once.
     */
    fun deletePlanInstance(localPlanInstanceId: Long): Int {
        val values = ContentValues()
        values.put(PlanInstanceTable.COLUMN_DELETED, 1)
        values.put(PlanInstanceTable.COLUMN_DIRTY, 1)
        // The mark runs first, for the row with this local id, whether or not the server knows it.
        val marked = CommonInjector.applicationComponent.database().update(
            PlanInstanceTable.TABLE_NAME,
            values,
            AsyncDatabaseOperation.buildEntityIdSelection(PlanInstanceTable.COLUMN_INSTANCE_ID, localPlanInstanceId),
            AsyncDatabaseOperation.toLongArgs(localPlanInstanceId)
        )
        // The delete repeats the id match but also requires a null remote id, so a row already
        // sent survives with its marks.
        val removed = CommonInjector.applicationComponent.database().delete(
            PlanInstanceTable.TABLE_NAME,
            "${PlanInstanceTable.COLUMN_INSTANCE_ID} = ? AND ${PlanInstanceTable.COLUMN_PLAN_INSTANCE_ID} IS NULL",
            AsyncDatabaseOperation.toLongArgs(localPlanInstanceId)
        )
        // For a never-sent row, marked and removed are both 1, and 1 is returned. For a sent row,
        // removed is 0, and the marked count is returned.
        return if (removed > 0) removed else marked
    }

    /**
     * Marks a plan instance as in step with the server.
     */
    fun markSynced(localPlanInstanceId: Long?): UpdatePlanInstance {
        val values = ContentValues()
        values.put(PlanInstanceTable.COLUMN_DIRTY, 0)
        return UpdatePlanInstance(
            values,
            AsyncDatabaseOperation.buildEntityIdSelection(PlanInstanceTable.COLUMN_INSTANCE_ID, localPlanInstanceId),
            AsyncDatabaseOperation.toLongArgs(localPlanInstanceId)
        )
    }
}
