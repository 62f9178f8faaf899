/*
 * Empties the member permissions table as one transaction.
 */
package velrato.android.coaching.domain.db.permission.operation

import velrato.android.coaching.domain.db.permission.MemberPermissionsTable
import velrato.android.common.data.db.operation.AsyncDatabaseTransaction

/**
 * Deletes every member permission row.
 */
class DeleteAllMemberPermissions : AsyncDatabaseTransaction() {

    override fun countRows(): Int {
        // A null where clause selects every row of the table.
        return database.delete(MemberPermissionsTable.TABLE_NAME, null, null)
    }
}
