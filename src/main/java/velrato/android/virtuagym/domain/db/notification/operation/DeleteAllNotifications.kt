/*
 * Deletes every row in the notification table and returns the number of rows removed.
 */
package velrato.android.virtuagym.domain.db.notification.operation

import velrato.android.common.data.db.operation.AsyncDatabaseTransaction

class DeleteAllNotifications : AsyncDatabaseTransaction() {

    override fun countRows(): Int = database.delete("notification",
            null, null)
}
