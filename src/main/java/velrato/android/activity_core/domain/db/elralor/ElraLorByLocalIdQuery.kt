/*
 * Builds an equality select on the plan table's id column with SqlQueryBuilder. It runs the select
 * through SelectDatabaseOperation and maps the cursor with the repository's mapper.
 */
package velrato.android.activity_core.domain.db.elralor

import velrato.android.activity_core.domain.model.elralor.ElraLor
import velrato.android.common.data.db.SqlQueryBuilder
import velrato.android.common.data.db.operation.SelectDatabaseOperation
import velrato.android.common.extensions.mapCursorWith
import kotlinx.coroutines.CoroutineScope

/**
 * Suspend lookup of one plan by its local id.
 */
internal class ElraLorByLocalIdQuery(
    private val localId: Long,
    private val repository: ElraLorRepository
) : suspend (CoroutineScope) -> ElraLor? {

    /**
     * The scope parameter is not used.
     */
    override suspend fun invoke(scope: CoroutineScope): ElraLor? {
        val builder = SqlQueryBuilder()
        builder.selectAllFrom(ElraLorTable.tableName)
        builder.where(ElraLorTable.idColumn)
        // No deleted filter is added, so a plan whose row is marked deleted is still returned.
        builder.isEqualTo(localId)
        val query = builder.build()
        val cursor = SelectDatabaseOperation(query).execute()
        // Returns null when no row matches; if more than one matches, only the first mapped row is
        // returned.
        return cursor.mapCursorWith(repository.getMapper()).firstOrNull()
    }
}
