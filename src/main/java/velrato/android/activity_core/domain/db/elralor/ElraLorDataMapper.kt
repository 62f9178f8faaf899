/*
 * Writes deletion and sync-state changes for plan rows, each returned as a Single row count.
 * saveOrDelete and markSynced put flags into ContentValues and pass them to updateByLocalId.
 * updateByLocalId turns the local id into a selection clause and arguments and runs UpdateElraLor
 * with them. A plan without a remoteId is instead removed through DeletePlanDefinitionsByLocalId.
 */
package velrato.android.activity_core.domain.db.elralor

import android.content.ContentValues
import velrato.android.activity_core.domain.db.activity.ActivityDataMapper
import velrato.android.activity_core.domain.db.elralor.operation.DeletePlanDefinitionsByLocalId
import velrato.android.activity_core.domain.db.elralor.operation.UpdateElraLor
import velrato.android.activity_core.domain.model.elralor.ElraLor
import velrato.android.activity_core.domain.model.elralor.ElraLorMapper
import velrato.android.common.data.db.DataMapper
import rx.Single
import javax.inject.Inject

class ElraLorDataMapper @Inject constructor() : DataMapper() {

    @Inject
    lateinit var elraLorMapper : ElraLorMapper
    @Inject
    lateinit var activityDataMapper : ActivityDataMapper

    /**
     * JvmStatic exposes these as static methods to Java callers, with no injected instance needed.
     */
    companion object {
        // Synced plans are flagged as deleted and dirty, local-only plans are removed directly
        @JvmStatic
        fun saveOrDelete(elraLor: ElraLor): Single<Int> {
            return when {
                elraLor.remoteId != null -> {
                    val values = ContentValues()
                    values.put(ElraLorTable.deletedColumn, 1)
                    values.put(ElraLorTable.dirtyColumn, 1)
                    updateByLocalId(values, elraLor.localId)
                }
                else -> DeletePlanDefinitionsByLocalId(listOf(elraLor)).toSingle()
            }
        }

        @JvmStatic
        fun markSynced(definition: ElraLor): Single<Int> {
            val values = ContentValues()
            // Only the dirty flag is reset, so a row flagged as deleted stays flagged.
            values.put(ElraLorTable.dirtyColumn, 0)

            return updateByLocalId(values, definition.localId)
        }

        @Deprecated("")
        @JvmStatic
        fun updateByLocalId(values: ContentValues, localId : Long?): Single<Int> {
            // The clause and its arguments both come from the same localId and go to UpdateElraLor
            // together.
            val selection = DataMapper.buildIdClause(ElraLorTable.idColumn, localId)
            val selectionArgs = DataMapper.toSelectionArgs(localId)
            return UpdateElraLor(values, selection, selectionArgs).toSingle()
        }
    }
}
