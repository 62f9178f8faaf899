/*
 * Defines the SQLite schema for club events. createTable builds the table through DatabaseUtils'
 * builder, using the column names held in the companion object. upgradeTable leaves existing rows
 * untouched on version changes.
 */
package velrato.android.virtuagym.domain.db.clubevent

import android.database.sqlite.SQLiteDatabase
import velrato.android.common.domain.db.DatabaseTable
import velrato.android.common.domain.db.DatabaseUtils

class ClubEventTable : DatabaseTable {

    override fun createTable(db: SQLiteDatabase) {

        DatabaseUtils.tableBuilder(db, tableName)
            .addIdColumn()
            .addColumnWithConstraints(eventIdColumn, DatabaseUtils.TYPE.TEXT, DatabaseUtils.CONSTRAINT.NOTNULL, DatabaseUtils.CONSTRAINT.UNIQUE)
            .addColumn(userIdColumn, DatabaseUtils.TYPE.INTEGER)
            .indexLastColumn()
            .addColumn(clubIdColumn, DatabaseUtils.TYPE.INTEGER)
            .indexLastColumn()
            .addColumn(activityDefinitionIdColumn, DatabaseUtils.TYPE.INTEGER)
            .indexLastColumn()
            .addColumn(startColumn, DatabaseUtils.TYPE.INTEGER)
            .addColumn(endColumn, DatabaseUtils.TYPE.INTEGER)
            .addColumn(deletedColumn, DatabaseUtils.TYPE.INTEGER)
            .addColumn(modifiedColumn, DatabaseUtils.TYPE.INTEGER)
            .createTable()
    }

    override fun upgradeTable(db: SQLiteDatabase, oldVersion: Int) {
        // Do nothing
    }

    companion object {

        val tableName = "club_event"
        val eventIdColumn = "event_id"
        val userIdColumn = "user_id"
        val activityDefinitionIdColumn = "activity_definition_id"
        val clubIdColumn = "club_id"
        val startColumn = "start"
        val endColumn = "end"
        val deletedColumn = "deleted"
        val modifiedColumn = "modified"
    }
}
