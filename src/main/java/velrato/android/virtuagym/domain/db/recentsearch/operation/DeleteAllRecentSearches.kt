/*
 * Deletes all rows of recent_search by passing no where clause, and returns the delete count as
 * this transaction's row count.
 */
package velrato.android.virtuagym.domain.db.recentsearch.operation

import velrato.android.common.data.db.operation.AsyncDatabaseTransaction

class DeleteAllRecentSearches : AsyncDatabaseTransaction() {

    override fun countRows(): Int {
        return database.delete("recent_search", null, null)
    }
}
