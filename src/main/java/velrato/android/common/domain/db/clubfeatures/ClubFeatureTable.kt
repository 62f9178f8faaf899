/*
 * Defines the club feature table, with one row per club and feature name and an integer enabled
 * flag. The table is created through the table builder in DatabaseUtils.
 */
package velrato.android.common.domain.db.clubfeatures

import android.database.sqlite.SQLiteDatabase
import velrato.android.common.domain.db.DatabaseTable
import velrato.android.common.domain.db.DatabaseUtils

class ClubFeatureTable : DatabaseTable {
    override fun createTable(db: SQLiteDatabase) {
        val builder = DatabaseUtils.tableBuilder(db, TABLE_NAME).addIdColumn()
        // club_id is indexed; DeleteAllClubData removes rows by this column.
        builder.addColumnWithConstraints(
            CLUB_ID, DatabaseUtils.TYPE.INTEGER, DatabaseUtils.CONSTRAINT.NOTNULL
        ).indexLastColumn()
        builder.addColumnWithConstraints(
            NAME, DatabaseUtils.TYPE.TEXT, DatabaseUtils.CONSTRAINT.NOTNULL
        )
        // Holds a number used as a flag; the repository queries match it against 1.
        builder.addColumnWithConstraints(
            ENABLED, DatabaseUtils.TYPE.INTEGER, DatabaseUtils.CONSTRAINT.NOTNULL
        )
        builder.createTable()
    }

    /**
     * The body is empty, so an upgrade leaves this table unchanged whatever the old version.
     */
    override fun onUpgrade(
        db: SQLiteDatabase,
        oldVersion: Int
    ) {
    }

    /**
     * The getters return the same constants as the const vals below.
     */
    companion object {
        // The other names the callers use for these columns.
        val tableName get() = TABLE_NAME
        val clubIdColumn get() = CLUB_ID
        val nameColumn get() = NAME
        val enabledColumn get() = ENABLED

        const val TABLE_NAME = "club_feature"

        const val NAME = "name"
        const val CLUB_ID = "club_id"
        const val ENABLED = "enabled"
    }
}
