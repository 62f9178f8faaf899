/*
 * Deletes the given notifications from the notification table, matching each one by its
 * push_notification_guid. Each item yields 1 if at least one row was deleted and 0 if no row
 * matched.
 */
package velrato.android.virtuagym.domain.db.notification.operation

import velrato.android.common.data.db.operation.AsyncDatabaseListTransaction
import velrato.android.common.data.db.operation.AsyncDatabaseOperation
import velrato.android.virtuagym.domain.model.notification.Notification

class DeleteNotifications(notifications: List<Notification>)
    : AsyncDatabaseListTransaction<Notification>(notifications) {

    override fun processItem(item: Notification): Int {
        val selection = AsyncDatabaseOperation.buildColumnSelection(
                "push_notification_guid", item.pushNotificationGuid)
        // The guid is passed as a bound argument for the selection built on the same column.
        val selectionArgs = AsyncDatabaseOperation.toStringArgs(item.pushNotificationGuid)

        return if (database.delete("notification",
                selection, selectionArgs) > 0) 1 else 0
    }

}
