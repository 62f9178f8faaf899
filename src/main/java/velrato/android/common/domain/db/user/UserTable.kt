/*
 * Defines the user_info table through the DatabaseTable hooks: onCreate builds it with a unique
 * user_id and three NOT NULL columns, and onUpgrade changes nothing.
 */
package velrato.android.common.domain.db.user

import android.database.sqlite.SQLiteDatabase
import velrato.android.common.domain.db.DatabaseTable
import velrato.android.common.domain.db.DatabaseUtils

class UserTable : DatabaseTable {
    override fun onCreate(db: SQLiteDatabase) {
        // indexLastColumn comes right after user_id, the last column added at that point, before
        // the other columns.
        DatabaseUtils
                .tableBuilder(db, "user_info")
                .addColumnWithConstraints("user_id", DatabaseUtils.TYPE.INTEGER, DatabaseUtils.CONSTRAINT.UNIQUE)
                .indexLastColumn()
                .addColumnWithConstraints("user_displayname", DatabaseUtils.TYPE.TEXT, DatabaseUtils.CONSTRAINT.NOTNULL)
                .addColumnWithConstraints("user_avatar", DatabaseUtils.TYPE.TEXT, DatabaseUtils.CONSTRAINT.NOTNULL)
                .addColumnWithConstraints("is_online", DatabaseUtils.TYPE.INTEGER, DatabaseUtils.CONSTRAINT.NOTNULL)
                .createTable()
    }

    /**
     * With an empty body, a version change leaves the existing user_info table and its rows as
     * they are.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int) {
    }

    companion object
}
