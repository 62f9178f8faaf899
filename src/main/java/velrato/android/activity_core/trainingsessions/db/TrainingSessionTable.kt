/*
 * Defines the SQLite schema for the training_session table and how older databases are brought up
 * to it. createTable builds the full current column set through the DatabaseUtils table builder
 * and indexes guid and user_id. migrate adds the columns introduced at specific schema versions to
 * tables that were created before them. Each ALTER statement swallows its own exception, such as
 * one raised when the column already exists, so the remaining statements still run.
 */
package velrato.android.activity_core.trainingsessions.db

import android.database.sqlite.SQLiteDatabase
import velrato.android.common.domain.db.DatabaseTable
import velrato.android.common.domain.db.DatabaseUtils

class TrainingSessionTable : DatabaseTable {

    /**
     * Acts only when version is exactly 127, 131 or 132; any other value leaves the table
     * unchanged.
     */
    override fun migrate(db: SQLiteDatabase, version: Int) {
        if (version == 127) {
            try {
                // Each ADD COLUMN sits in its own try block, so a failure on one column does not
                // skip the columns after it.
                db.execSQL("alter table training_session add column heart_rate TEXT")
            } catch (e: Exception) {}

            try {
                db.execSQL("alter table training_session add column timestamp_hr_started INTEGER")
            } catch (e: Exception) {}
        }

        if (version == 131) {
            try {
                db.execSQL("alter table training_session add column gps_start_point TEXT")
            } catch (e: Exception) {}

            try {
                db.execSQL("alter table training_session add column gps_relative_path TEXT")
            } catch (e: Exception) {}

            try {
                db.execSQL("alter table training_session add column timestamp_started INTEGER")
            } catch (e: Exception) {}

        }

        if (version == 132) {
            try {
                db.execSQL("alter table training_session add column pauses TEXT")
            } catch (e: Exception) {}
        }
    }

    override fun createTable(db: SQLiteDatabase) {
        val builder = DatabaseUtils.tableBuilder(db, "training_session")
        builder.addColumnWithConstraints("guid", DatabaseUtils.TYPE.TEXT, DatabaseUtils.CONSTRAINT.UNIQUE)
        // indexLastColumn indexes the column added just before it, so each call must directly
        // follow the column it is meant for (guid here, user_id below).
        builder.indexLastColumn()
        builder.addColumnWithConstraints("user_id", DatabaseUtils.TYPE.INTEGER, DatabaseUtils.CONSTRAINT.NOTNULL)
        builder.indexLastColumn()
        builder.addColumnWithConstraints("perform_date", DatabaseUtils.TYPE.TEXT, DatabaseUtils.CONSTRAINT.NOTNULL)
        builder.addColumn("heart_rate", DatabaseUtils.TYPE.TEXT)
        builder.addColumn("timestamp_hr_started", DatabaseUtils.TYPE.INTEGER)
        builder.addColumnWithConstraints("timestamp_created", DatabaseUtils.TYPE.INTEGER, DatabaseUtils.CONSTRAINT.NOTNULL)
        builder.addColumn("timestamp_started", DatabaseUtils.TYPE.INTEGER)
        builder.addColumnWithConstraints("timestamp_updated", DatabaseUtils.TYPE.INTEGER, DatabaseUtils.CONSTRAINT.NOTNULL)
        builder.addColumn("timestamp_deleted", DatabaseUtils.TYPE.INTEGER)
        builder.addColumn("timestamp_completed", DatabaseUtils.TYPE.INTEGER)
        builder.addColumn("gps_start_point", DatabaseUtils.TYPE.TEXT)
        builder.addColumn("gps_relative_path", DatabaseUtils.TYPE.TEXT)
        builder.addColumn("pauses", DatabaseUtils.TYPE.TEXT)
        builder.addColumnWithConstraints("dirty", DatabaseUtils.TYPE.INTEGER, DatabaseUtils.CONSTRAINT.NOTNULL)
        // The column list includes every column that migrate adds, so fresh installs and upgraded
        // databases end up with the same columns.
        builder.createTable()
    }

    companion object
}
