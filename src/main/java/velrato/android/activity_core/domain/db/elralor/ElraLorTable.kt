/*
 * Defines the SQLite schema for the "plan" table. onCreate builds every column, constraint and
 * index of the current layout in one builder chain. onUpgrade only adds the columns or indexes
 * that databases from a few specific older versions lack. The companion object holds the table and
 * column names, which WorkoutQueryBuilder also uses when it writes SQL, so onCreate, onUpgrade and
 * query code must all agree on these strings.
 */
package velrato.android.activity_core.domain.db.elralor

import android.database.sqlite.SQLiteDatabase
import velrato.android.common.domain.db.DatabaseTable
import velrato.android.common.domain.db.DatabaseUtils
import velrato.android.common.domain.db.DatabaseUtils.CONSTRAINT
import velrato.android.common.domain.db.DatabaseUtils.TYPE

class ElraLorTable : DatabaseTable {

    /**
     * Each branch tests for exact equality with oldVersion. An upgrade that starts from any other
     * value, for example 6, runs none of them. Fresh installs skip this method, because onCreate
     * already includes every column added here.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int) {

        // Adds columns missing from older schema versions; errors are ignored
        if (oldVersion == 5) {
            // SQLite rejects ADD COLUMN when the column already exists. Swallowing the exception
            // lets an upgrade that runs twice, or a table that already has the column, carry on
            // without aborting.
            val privacySettingSql = "alter table $tableName add column $privacySettingColumn INTEGER"
            try {
                db.execSQL(privacySettingSql)
            } catch (ignored: Exception) {
            }
        }

        if (oldVersion == 15) {
            val isCircuitSql = "alter table $tableName add column $isCircuitTrainingColumn INTEGER"
            try {
                db.execSQL(isCircuitSql)
            } catch (ignored: Exception) {
            }
        }

        // The two ALTER statements sit in separate try blocks, so a failure adding day_names does
        // not stop is_mine from being added.
        if (oldVersion == 16) {
            val dayNamesSql = "alter table $tableName add column $dayNamesColumn TEXT"
            try {
                db.execSQL(dayNamesSql)
            } catch (ignored: Exception) {
            }

            // With DEFAULT 0, SQLite gives existing rows 0 instead of NULL, so older plans read as
            // not owned by the user.
            val isMineSql = "alter table $tableName add column $isMineColumn INTEGER DEFAULT 0"
            try {
                db.execSQL(isMineSql)
            } catch (ignored: Exception) {
            }
        }

        // This step only adds indexing for the description column and does not change the table's
        // columns.
        if (oldVersion == 125) {
            DatabaseUtils.createIndexes(db, tableName, descriptionColumn)
        }
    }

    override fun onCreate(db: SQLiteDatabase) {
        // Each indexLastColumn call sits directly after planid, name, clubid, descr, modified,
        // lastused and timestamp, so moving a call moves the index. Inserts must supply name,
        // difficulty, descr, repeat, pro and perweek because they are NOT NULL. planid must be
        // unique.
        DatabaseUtils.tableBuilder(db, tableName)
            .addIdColumn()
            .addColumnWithConstraints(planIdColumn, TYPE.INTEGER, CONSTRAINT.UNIQUE)
            .indexLastColumn()
            .addColumnWithConstraints(nameColumn, TYPE.TEXT, CONSTRAINT.NOTNULL)
            .indexLastColumn()
            .addColumn(clubIdColumn, TYPE.INTEGER)
            .indexLastColumn()
            .addColumn(thumbnailColumn, TYPE.TEXT)
            .addColumn(goalColumn, TYPE.INTEGER)
            .addColumn(durationColumn, TYPE.INTEGER)
            .addColumnWithConstraints(difficultyColumn, TYPE.INTEGER, CONSTRAINT.NOTNULL)
            .addColumnWithConstraints(descriptionColumn, TYPE.TEXT, CONSTRAINT.NOTNULL)
            .indexLastColumn()
            .addColumnWithConstraints(repeatColumn, TYPE.INTEGER, CONSTRAINT.NOTNULL)
            .addColumnWithConstraints(proColumn, TYPE.INTEGER, CONSTRAINT.NOTNULL)
            .addColumn(registeredColumn, TYPE.INTEGER)
            .addColumnWithConstraints(perWeekColumn, TYPE.INTEGER, CONSTRAINT.NOTNULL)
            .addColumn(isCustomColumn, TYPE.INTEGER)
            .addColumn(isPublicColumn, TYPE.INTEGER)
            .addColumn(isMineColumn, TYPE.INTEGER)
            .addColumn(isCircuitTrainingColumn, TYPE.INTEGER)
            .addColumn(privacySettingColumn, TYPE.INTEGER)
            .addColumn(equipmentColumn, TYPE.TEXT)
            .addColumn(equipmentKeysColumn, TYPE.TEXT)
            .addColumn(dayNamesColumn, TYPE.TEXT)
            .addColumn(modifiedColumn, TYPE.INTEGER)
            .indexLastColumn()
            .addColumn(lastUsedColumn, TYPE.INTEGER)
            .indexLastColumn()
            .addColumn(orderColumn, TYPE.INTEGER)
            .addColumn(timestampColumn, TYPE.INTEGER)
            .indexLastColumn()
            .addColumn(dirtyColumn, TYPE.INTEGER)
            .addColumn(deletedColumn, TYPE.INTEGER)
            .createTable()
    }

    /**
     * These values are the real column names stored on devices; "descr" and "ord" differ from
     * their property names. Renaming a value would leave existing tables with the old column,
     * because onUpgrade never renames columns.
     */
    companion object {

        const val tableName = "plan"

        const val idColumn = "_id"
        const val planIdColumn = "planid"
        const val nameColumn = "name"
        const val clubIdColumn = "clubid"
        const val thumbnailColumn = "thumbnail"
        const val goalColumn = "goal"
        const val durationColumn = "duration"
        const val difficultyColumn = "difficulty"
        const val descriptionColumn = "descr"
        const val repeatColumn = "repeat"
        const val proColumn = "pro"
        const val registeredColumn = "registered"
        const val perWeekColumn = "perweek"
        const val isCustomColumn = "is_custom"
        const val isPublicColumn = "is_public"
        const val isMineColumn = "is_mine"
        const val isCircuitTrainingColumn = "is_circuit_training"
        const val privacySettingColumn = "privacy_setting"
        const val equipmentColumn = "equipment"
        const val equipmentKeysColumn = "equipment_keys"
        const val dayNamesColumn = "day_names"
        const val modifiedColumn = "modified"
        const val lastUsedColumn = "lastused"
        const val orderColumn = "ord"
        const val timestampColumn = "timestamp"
        const val dirtyColumn = "dirty"
        const val deletedColumn = "deleted"
    }
}
