/*
 * Defines the instructions table, one row per instruction text linked to an activity definition
 * id, and creates it with an index on that id column.
 */
package velrato.android.activity_core.domain.db.activityinstruction

import android.database.sqlite.SQLiteDatabase
import android.provider.BaseColumns

import velrato.android.common.domain.db.DatabaseTable

class ActivityInstructionTable : DatabaseTable {

    companion object {
        const val tableName = "instructions"
        const val activityDefinitionIdColumn = "actdefid"
        const val descriptionColumn = "description"

        val createTableStatement = String.format(
            "CREATE TABLE %s (%s INTEGER PRIMARY KEY AUTOINCREMENT, %s TEXT NOT NULL, %s TEXT NOT NULL);",
            *arrayOf(
                tableName,
                BaseColumns._ID,
                activityDefinitionIdColumn,
                descriptionColumn
            )
        )

        /**
         * With these names it expands to "CREATE INDEX instructions_actdefid_idx ON instructions
         * (actdefid);".
         */
        val createIndexStatement = String.format(
            "CREATE INDEX %s_%s_idx ON %s (%s);",
            *arrayOf(
                tableName,
                activityDefinitionIdColumn,
                tableName,
                activityDefinitionIdColumn
            )
        )
    }

    /**
     * Creates the table first and then the index, since the index needs the table to exist.
     */
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(createTableStatement)
        db.execSQL(createIndexStatement)
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int) {
        // Nothing to do here
    }
}
