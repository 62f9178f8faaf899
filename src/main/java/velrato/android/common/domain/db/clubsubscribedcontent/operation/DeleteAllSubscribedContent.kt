/*
 * Clears the subscribed content table in one AsyncDatabaseTransaction and reports how many rows it
 * held.
 */
package velrato.android.common.domain.db.clubsubscribedcontent.operation

import velrato.android.common.data.db.operation.AsyncDatabaseTransaction
import velrato.android.common.domain.db.clubsubscribedcontent.ClubSubscribedContentTable

/**
 * Deletes the stored subscribed content of every club; the result is the number of rows deleted.
 */
class DeleteAllSubscribedContent : AsyncDatabaseTransaction() {
    /**
     * With a null where clause and null arguments, SQLiteDatabase.delete removes every row.
     */
    override fun countRows(): Int = database.delete(ClubSubscribedContentTable.tableName, null, null)
}
