/*
 * Wraps a plan table update as a suspend function. The id clause and its arguments come from
 * DataMapper helpers and are handed, with the values, to UpdateElraLor, and the row count from its
 * execute is returned.
 */
package velrato.android.activity_core.domain.db.elralor

import android.content.ContentValues
import velrato.android.activity_core.domain.db.elralor.operation.UpdateElraLor
import velrato.android.common.data.db.DataMapper
import velrato.android.common.data.db.operation.AsyncDatabaseOperation
import kotlinx.coroutines.CoroutineScope

/**
 * Suspend form of updateByLocalId: runs the same single-row update and returns the affected row
 * count.
 */
internal class ElraLorByLocalIdUpdate(
    private val values: ContentValues,
    private val dataMapper: ElraLorDataMapper,
    private val localId: Long?
) : suspend (CoroutineScope) -> Int {

    /**
     * The scope and dataMapper are not used; the update runs through the operation alone.
     */
    override suspend fun invoke(scope: CoroutineScope): Int {
        // localId is nullable and is passed unchanged to both helpers, which decide how a null id
        // is rendered.
        val selection = DataMapper.buildIdClause(ElraLorTable.idColumn, localId)
        val selectionArgs = DataMapper.toSelectionArgs(localId)
        val operation: AsyncDatabaseOperation<Int> = UpdateElraLor(values, selection, selectionArgs)
        return operation.execute()
    }
}
