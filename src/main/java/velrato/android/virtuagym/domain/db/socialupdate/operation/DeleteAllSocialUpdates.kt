/*
 * Empties the social update table named by SocialUpdateTable, with no where clause, and returns
 * the number of deleted rows.
 */
package velrato.android.virtuagym.domain.db.socialupdate.operation

import velrato.android.common.data.db.operation.AsyncDatabaseTransaction
import velrato.android.common.domain.db.socialupdate.SocialUpdateTable

class DeleteAllSocialUpdates : AsyncDatabaseTransaction() {

    override fun countRows(): Int {
        return database.delete(SocialUpdateTable.tableName, null, null)
    }
}
