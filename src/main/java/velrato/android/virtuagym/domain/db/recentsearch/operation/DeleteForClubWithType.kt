/*
 * Deletes the recent_search rows of one club whose type is in the given set, and returns the
 * number of rows deleted.
 */
package velrato.android.virtuagym.domain.db.recentsearch.operation

import velrato.android.common.data.db.operation.AsyncDatabaseTransaction
import velrato.android.virtuagym.presentation.screen.search.model.ExploreSearchListResultItem.ResultType

/**
 * Deletes the club's recent searches of the given result types.
 */
class DeleteForClubWithType(private val clubId: Long, private val types: Set<ResultType>) : AsyncDatabaseTransaction() {

    override fun countRows(): Int {
        if (types.isEmpty()) return 0
        // Adds one placeholder per type. For two types the clause is "club_id = ? AND type IN (?,
        // ?)" with the args [clubId, value1, value2].
        val where = "club_id = ? AND type IN (${types.joinToString { "?" }})"
        val args = arrayOf(clubId.toString()) + types.map { it.technicalValue }
        return database.delete("recent_search", where, args)
    }
}
