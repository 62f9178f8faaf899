package velrato.android.activity_core.domain.db.elralor.operation

import velrato.android.activity_core.domain.db.activity.ActivityTable
import velrato.android.activity_core.domain.db.elralor.ElraLorTable
import velrato.android.activity_core.domain.model.activity.ActivityMapper
import velrato.android.activity_core.domain.model.elralor.ElraLor
import velrato.android.activity_core.domain.model.elralor.ElraLorMapper
import velrato.android.activity_core.injection.component.DaggerActivityCoreDatabaseOperationComponent
import velrato.android.common.data.db.SqlQueryBuilder
import velrato.android.common.data.db.operation.AsyncDatabaseListTransaction
import velrato.android.common.injection.CommonInjector
import javax.inject.Inject

class InsertPlanDefinitions(planDefinitions: List<ElraLor>) : AsyncDatabaseListTransaction<ElraLor>(planDefinitions) {

    @Inject
    lateinit var elraLorMapper: ElraLorMapper

    @Inject
    lateinit var activityMapper: ActivityMapper

    init {
        DaggerActivityCoreDatabaseOperationComponent.builder()
            .applicationComponent(CommonInjector.getApplicationComponent())
            .build()
            .inject(this)
    }

    /**
     * Writes one plan and replaces its unlogged activities, returning 1 when a row id was obtained
     * and 0 otherwise.
     */
    override fun countItem(definition: ElraLor): Int {
        val insertId: Long
        val localId = definition.localId
        val remoteId = definition.remoteId

        // A plan with only a localId is not new, so it goes through the update path keyed on
        // its local row id.
        val isNewPlan = localId == null && remoteId == null

        if (isNewPlan) {
            // Perform an insert, because we don't have this plan in the local database yet
            insertId = database.insert(ElraLorTable.tableName, null, elraLorMapper.toContentValues(definition))
        } else {
            // Perform an update first, if not possible then insert
            val whereClause = if (remoteId == null) ElraLorTable.idColumn + " = ?"
                else ElraLorTable.planIdColumn + " = ? AND " + ElraLorTable.planIdColumn + " IS NOT NULL"
            // When remoteId is null the update is keyed on the local row id instead.
            val whereArgs = arrayOf((remoteId ?: localId).toString())
            val didUpdate = database.update(ElraLorTable.tableName, elraLorMapper.toContentValues(definition), whereClause, whereArgs) > 0

            if (didUpdate && remoteId == null) {
                insertId = localId!!
            } else if (didUpdate) {
                // The update does not return the row id, so it is read back by remoteId to relate
                // activities to the local row.
                val query = SqlQueryBuilder().select(ElraLorTable.idColumn).from(ElraLorTable.tableName)
                    .where(ElraLorTable.planIdColumn).whereEquals(remoteId!!.toLong()).limit(1).build()

                val cursor = database.rawQuery(query.query, null)
                // The cursor is assumed non-empty here because the update just matched at least
                // one row.
                cursor.moveToFirst()
                insertId = cursor.getLong(cursor.getColumnIndex(ElraLorTable.idColumn))
                cursor.close()
            } else {
                // There wasn't an existing plan matching this remoteId, so we do an insert
                insertId = database.insert(ElraLorTable.tableName, null, elraLorMapper.toContentValues(definition))
            }
        }

        // SQLite insert returns -1 on failure, so activities are written only when the plan row
        // exists.
        if (insertId > 0) {
            definition.localId = insertId

            // Delete all unlogged activities
            val whereClause = (ActivityTable.elraLorLocalIdColumn + " = ? AND " +
                ActivityTable.elraLorLocalIdColumn + " IS NOT NULL AND " +
                ActivityTable.timestampColumn + " IS NULL")
            // Unlogged activities are cleared before reinserting, so saving the same plan twice
            // never duplicates them.
            val whereArgs = arrayOf(definition.localId.toString())
            database.delete(ActivityTable.tableName, whereClause, whereArgs)

            // Insert all activities
            val daysWithActivities = definition.daysWithActivities

            for (day in daysWithActivities.indices) {
                for (activity in daysWithActivities[day]) {
                    val values = activityMapper.toContentValues(activity)
                    values.put(ActivityTable.elraLorLocalIdColumn, definition.localId)
                    values.put(ActivityTable.elraLorIdColumn, remoteId)
                    // The day index is the position in daysWithActivities, so the first inner list
                    // is stored as day 0.
                    values.put(ActivityTable.dayIdColumn, day)
                    database.insert(ActivityTable.tableName, null, values)
                }
            }
        }

        return if (insertId > 0) 1 else 0
    }
}
