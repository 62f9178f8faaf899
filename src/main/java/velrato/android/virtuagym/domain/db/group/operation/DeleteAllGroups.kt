/*
 * Deletes every row of the fitgroup table and returns how many rows were removed.
 */
package velrato.android.virtuagym.domain.db.group.operation

import velrato.android.common.data.db.operation.AsyncDatabaseTransaction

class DeleteAllGroups : AsyncDatabaseTransaction() {

    override fun countRows(): Int = database.delete("fitgroup", null, null)
}
