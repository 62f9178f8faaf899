/*
 * Defines the SQLite table that holds one achievement definition per row, keyed by ach_id. The
 * companion object holds the table and column names that the operation classes and mappers use to
 * address the table. createTable passes those same names to the project's table builder. upgrade
 * changes nothing, so a new column has to be added both in createTable and in an upgrade step.
 */
package velrato.android.features.achievements.domain.db.achievementdefinition

import android.database.sqlite.SQLiteDatabase

import velrato.android.common.domain.db.DatabaseTable
import velrato.android.common.domain.db.DatabaseUtils

class AchievementDefinitionTable : DatabaseTable {

    /**
     * Renaming a value here changes the SQL issued by every class that reads these names, but
     * existing databases keep the old column names.
     */
    companion object {
        val tableName = "achievement_definition"
        val idColumn = "ach_id"
        val hiddenColumn = "hidden"
        val achievedMessageColumn = "achieved_message"
        val nameColumn = "name"
        val urlIdColumn = "url_id"
        val thumbColumn = "thumb"
        val pointsColumn = "points"
        val typeColumn = "type"
        val hintColumn = "hint"
    }

    override fun createTable(database: SQLiteDatabase) {
        DatabaseUtils.tableBuilder(database, tableName).run {
            // The UNIQUE constraint on ach_id is what lets ReplaceAchievementDefinition overwrite
            // a definition with the same id instead of adding a duplicate row.
            addColumnWithConstraints(idColumn, DatabaseUtils.TYPE.INTEGER, DatabaseUtils.CONSTRAINT.UNIQUE)
            addColumnWithConstraints(nameColumn, DatabaseUtils.TYPE.TEXT, DatabaseUtils.CONSTRAINT.NOTNULL)
            addColumnWithConstraints(urlIdColumn, DatabaseUtils.TYPE.TEXT, DatabaseUtils.CONSTRAINT.NOTNULL)
            addColumnWithConstraints(thumbColumn, DatabaseUtils.TYPE.TEXT, DatabaseUtils.CONSTRAINT.NOTNULL)
            addColumnWithConstraints(hiddenColumn, DatabaseUtils.TYPE.INTEGER, DatabaseUtils.CONSTRAINT.NOTNULL)
            addColumnWithConstraints(pointsColumn, DatabaseUtils.TYPE.INTEGER, DatabaseUtils.CONSTRAINT.NOTNULL)
            // type and hint have no NOT NULL constraint, so a row may leave them unset; the other
            // data columns must be supplied.
            addColumn(typeColumn, DatabaseUtils.TYPE.TEXT)
            addColumnWithConstraints(achievedMessageColumn, DatabaseUtils.TYPE.TEXT, DatabaseUtils.CONSTRAINT.NOTNULL)
            addColumn(hintColumn, DatabaseUtils.TYPE.TEXT)
            createTable()
        }
    }

    /**
     * Leaves the table untouched whatever oldVersion is.
     */
    override fun upgrade(database: SQLiteDatabase, oldVersion: Int) {
        // Nothing to do
    }
}
