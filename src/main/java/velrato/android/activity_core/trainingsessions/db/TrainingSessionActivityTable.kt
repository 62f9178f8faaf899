/*
 * Creates the training_session_activity_instance table with a required session guid and optional
 * local and remote activity ids, each column indexed.
 */
package velrato.android.activity_core.trainingsessions.db

import android.database.sqlite.SQLiteDatabase
import velrato.android.common.domain.db.DatabaseTable
import velrato.android.common.domain.db.DatabaseUtils

/**
 * Links the activity instances logged during a training session to it, by local or remote id.
 */
class TrainingSessionActivityTable : DatabaseTable {

    /**
     * Empty, so a database upgrade leaves this table as it is.
     */
    override fun upgradeTable(db: SQLiteDatabase, oldVersion: Int) {}

    override fun createTable(db: SQLiteDatabase) {
        val builder = DatabaseUtils.tableBuilder(db, "training_session_activity_instance")
        builder.addColumnWithConstraints("training_session_guid", DatabaseUtils.TYPE.TEXT, DatabaseUtils.CONSTRAINT.NOTNULL)
        // Each indexLastColumn call comes right after the column it indexes; moving it would index
        // a different column.
        builder.indexLastColumn()
        builder.addColumn("local_id", DatabaseUtils.TYPE.INTEGER)
        builder.indexLastColumn()
        builder.addColumn("remote_id", DatabaseUtils.TYPE.INTEGER)
        builder.indexLastColumn()
        builder.createTable()
    }
}
