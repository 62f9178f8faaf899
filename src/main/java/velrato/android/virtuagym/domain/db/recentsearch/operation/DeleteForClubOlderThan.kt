/*
 * Removes one club's recent searches whose stored timestamp is before a cutoff, and returns how
 * many rows were deleted.
 */
package velrato.android.virtuagym.domain.db.recentsearch.operation

import velrato.android.common.data.db.operation.AsyncDatabaseTransaction
import velrato.android.common.data.unit.Timestamp

class DeleteForClubOlderThan(private val clubId: Long, private val timestamp: Timestamp) : AsyncDatabaseTransaction() {

    override fun countRows(): Int {
        // The cutoff is compared as toMillis(), so the timestamp column must hold milliseconds for
        // rows to match.
        val where = "club_id = $clubId AND timestamp < ${timestamp.toMillis()}"
        return database.delete("recent_search", where, null)
    }
}
