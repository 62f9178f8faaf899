/*
 * Builds the notification table schema with the shared table builder. The repository and the
 * notification operations read and write this table. Each row is keyed by push_notification_guid,
 * which must be non-null and unique. viewed, clicked, timestamp, dirty and deleted are integers,
 * and indexes are placed on the guid, timestamp and dirty columns.
 */
package velrato.android.virtuagym.domain.db.notification

import android.database.sqlite.SQLiteDatabase
import velrato.android.common.domain.db.DatabaseTable
import velrato.android.common.domain.db.DatabaseUtils

class NotificationTable : DatabaseTable {
    override fun createTable(db: SQLiteDatabase) {
        val builder = DatabaseUtils.tableBuilder(db, "notification")
        builder.addColumnWithConstraints("push_notification_guid", DatabaseUtils.TYPE.TEXT, DatabaseUtils.CONSTRAINT.NOTNULL, DatabaseUtils.CONSTRAINT.UNIQUE)
        // Indexes push_notification_guid, the column added just before this call.
        builder.indexLastColumn()
        builder.addColumn("notification_text", DatabaseUtils.TYPE.TEXT)
        builder.addColumn("notification_image", DatabaseUtils.TYPE.TEXT)
        builder.addColumn("deeplink", DatabaseUtils.TYPE.TEXT)
        builder.addColumn("viewed", DatabaseUtils.TYPE.INTEGER)
        builder.addColumn("clicked", DatabaseUtils.TYPE.INTEGER)
        builder.addColumn("timestamp", DatabaseUtils.TYPE.INTEGER)
        builder.indexLastColumn()
        builder.addColumn("dirty", DatabaseUtils.TYPE.INTEGER)
        builder.indexLastColumn()
        builder.addColumn("deleted", DatabaseUtils.TYPE.INTEGER)
        builder.createTable()
    }

    /**
     * Empty, so an upgrade from any older version leaves this table unchanged.
     */
    override fun upgradeTable(db: SQLiteDatabase, oldVersion: Int) {
    }
    companion object{}
}
