/*
 * Defines the SQLite schema for habit rows through the DatabaseUtils table builder. createTable
 * issues the statement, and onUpgrade adds nothing for existing databases. The columns hold the
 * owner, the habit type, settings, completion markers, a dirty flag and timestamps, which the
 * repository and sync queries read.
 */
package velrato.android.features.habits.domain.db.habit

import android.database.sqlite.SQLiteDatabase
import velrato.android.common.domain.db.DatabaseTable
import velrato.android.common.domain.db.DatabaseUtils

class HabitTable : DatabaseTable {

    override fun createTable(db: SQLiteDatabase) {
        val builder = DatabaseUtils.tableBuilder(db, "habit")
        builder.addIdColumn()
        // SQLite lets a UNIQUE column hold many NULLs, so any number of rows may still lack a
        // remote_id.
        builder.addColumnWithConstraints("remote_id", DatabaseUtils.TYPE.TEXT, DatabaseUtils.CONSTRAINT.UNIQUE)
        builder.indexLastColumn()
        builder.addColumnWithConstraints("user_id", DatabaseUtils.TYPE.INTEGER, DatabaseUtils.CONSTRAINT.NOTNULL)
        builder.indexLastColumn()
        builder.addColumnWithConstraints("type", DatabaseUtils.TYPE.TEXT, DatabaseUtils.CONSTRAINT.NOTNULL)
        builder.addColumnWithConstraints("enabled", DatabaseUtils.TYPE.INTEGER, DatabaseUtils.CONSTRAINT.NOTNULL)
        builder.addColumn("daily_goal", DatabaseUtils.TYPE.REAL)
        builder.addColumn("preferred_days", DatabaseUtils.TYPE.TEXT)
        builder.addColumnWithConstraints("last_day_completed", DatabaseUtils.TYPE.INTEGER, DatabaseUtils.CONSTRAINT.NOTNULL)
        builder.addColumnWithConstraints("last_week_completed", DatabaseUtils.TYPE.INTEGER, DatabaseUtils.CONSTRAINT.NOTNULL)
        // The sync interactor selects rows where this is 1.
        builder.addColumnWithConstraints("dirty", DatabaseUtils.TYPE.INTEGER, DatabaseUtils.CONSTRAINT.NOTNULL)
        // The repository filters created against a week's end and sorts by it, which is why an
        // index call follows this column.
        builder.addColumnWithConstraints("created", DatabaseUtils.TYPE.INTEGER, DatabaseUtils.CONSTRAINT.NOTNULL)
        builder.indexLastColumn()
        builder.addColumnWithConstraints("modified", DatabaseUtils.TYPE.INTEGER, DatabaseUtils.CONSTRAINT.NOTNULL)
        builder.createTable()
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int) {
        // No upgrade steps.
    }

    companion object
}
