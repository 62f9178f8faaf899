/*
 * Creates the member_permission table with an _id key and member_id, club_id and technical_name
 * columns. onUpgrade is empty, so this layout stays as first created for every database version.
 */
package velrato.android.coaching.domain.db.permission

import android.database.sqlite.SQLiteDatabase
import android.provider.BaseColumns
import velrato.android.common.domain.db.DatabaseTable
import velrato.android.common.domain.db.DatabaseUtils

/**
 * Defines the layout of the member permissions table
 */
class MemberPermissionsTable : DatabaseTable {

    override fun onUpgrade(db: SQLiteDatabase, version: Int) {

    }

    override fun createTable(db: SQLiteDatabase) {
        val builder = DatabaseUtils.tableBuilder(db, TABLE_NAME)
        builder.addIdColumn()
        // All three value columns are NOT NULL, so an insert that lacks any one of them fails.
        builder.addColumnWithConstraints(MEMBER_ID, DatabaseUtils.TYPE.INTEGER, DatabaseUtils.CONSTRAINT.NOTNULL)
        builder.addColumnWithConstraints(CLUB_ID, DatabaseUtils.TYPE.INTEGER, DatabaseUtils.CONSTRAINT.NOTNULL)
        // indexLastColumn follows the club_id column, so club_id gets an index while member_id and
        // technical_name do not.
        builder.indexLastColumn()
        builder.addColumnWithConstraints(TECHNICAL_NAME, DatabaseUtils.TYPE.TEXT, DatabaseUtils.CONSTRAINT.NOTNULL)
        builder.createTable()
    }

    companion object {

        const val TABLE_NAME = "member_permission"

        /**
         * Permission record unique id
         */
        const val ID = BaseColumns._ID

        /**
         * Member remote id
         */
        const val MEMBER_ID = "member_id"

        /**
         * Club ID
         */
        const val CLUB_ID = "club_id"

        /**
         * The technical name of the permission
         */
        const val TECHNICAL_NAME = "technical_name"
    }
}
