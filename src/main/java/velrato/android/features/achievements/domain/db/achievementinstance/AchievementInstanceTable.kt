/*
 * Defines the SQLite table for achievement instance state: progress, the time achieved, and the
 * deleted and viewed flags, keyed by ach_id. The companion names are used by createTable and by
 * the operation classes that update this table. upgrade leaves existing tables as they are.
 */
package velrato.android.features.achievements.domain.db.achievementinstance

import android.database.sqlite.SQLiteDatabase

import velrato.android.common.domain.db.DatabaseTable
import velrato.android.common.domain.db.DatabaseUtils

class AchievementInstanceTable : DatabaseTable {

    companion object {
        val tableName = "achievement_instance"
        val idColumn = "ach_id"
        val deletedColumn = "deleted"
        val progressColumn = "progress"
        val timestampAchievedColumn = "timestamp_achieved"
        val viewedColumn = "viewed"
    }

    override fun createTable(database: SQLiteDatabase) {
        DatabaseUtils.tableBuilder(database, tableName).run {
            // ach_id is UNIQUE, so the updates in ReplaceAchievementInstance and
            // MarkAchievementViewed match at most one row per id.
            addColumnWithConstraints(idColumn, DatabaseUtils.TYPE.INTEGER, DatabaseUtils.CONSTRAINT.UNIQUE)
            addColumnWithConstraints(deletedColumn, DatabaseUtils.TYPE.INTEGER, DatabaseUtils.CONSTRAINT.NOTNULL)
            addColumnWithConstraints(timestampAchievedColumn, DatabaseUtils.TYPE.INTEGER, DatabaseUtils.CONSTRAINT.NOTNULL)
            addColumnWithConstraints(progressColumn, DatabaseUtils.TYPE.INTEGER, DatabaseUtils.CONSTRAINT.NOTNULL)
            // viewed is the only nullable column; MarkAchievementViewed sets it to 1.
            addColumn(viewedColumn, DatabaseUtils.TYPE.INTEGER)
            createTable()
        }
    }

    override fun upgrade(database: SQLiteDatabase, oldVersion: Int) {
        // Nothing to do
    }
}
