/*
 * Clears club_event: a null where clause and null args delete every row, and the deleted-row count
 * is returned.
 */
package velrato.android.virtuagym.domain.db.clubevent.operation

import velrato.android.common.data.db.operation.AsyncDatabaseTransaction
import velrato.android.virtuagym.domain.db.clubevent.ClubEventTable

class DeleteAllClubEvents : AsyncDatabaseTransaction() {

    override fun countRows(): Int {
        return database.delete(ClubEventTable.tableName, null, null)
    }
}
