/*
 * Marks notifications as viewed in a single update. It sets viewed and dirty to 1 on the rows
 * picked by a selection on viewed with the argument 0, and returns the number of rows updated.
 */
package velrato.android.virtuagym.domain.db.notification.operation

import android.content.ContentValues
import velrato.android.common.data.db.operation.AsyncDatabaseOperation
import velrato.android.common.data.db.operation.AsyncDatabaseTransaction

class MarkAllNotificationsViewed : AsyncDatabaseTransaction() {

    override fun countRows(): Int {
        val contentValues = ContentValues().apply {
            put("viewed", 1)
            // dirty is set in the same update as viewed, so every row this update marks viewed
            // also has dirty set to 1.
            put("dirty", 1)
        }
        val selection = AsyncDatabaseOperation.buildEntityIdSelection(
                "viewed", 0L)
        val selectionArgs = AsyncDatabaseOperation.toLongArgs(0L)

        return database.update("notification", contentValues,
                selection, selectionArgs)
    }
}
