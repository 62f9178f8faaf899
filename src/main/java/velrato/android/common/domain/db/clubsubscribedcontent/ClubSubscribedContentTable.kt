/*
 * Defines the schema of the club subscribed content table: an id column plus three NOT NULL,
 * indexed columns for the club id, the content club id and the content type.
 */
package velrato.android.common.domain.db.clubsubscribedcontent

import android.database.sqlite.SQLiteDatabase
import velrato.android.common.domain.db.DatabaseTable
import velrato.android.common.domain.db.DatabaseUtils

class ClubSubscribedContentTable : DatabaseTable {

    override fun createTable(db: SQLiteDatabase) {
        // Each indexLastColumn call indexes the column added just before it.
        DatabaseUtils.getInstance().tableBuilder(db, ClubSubscribedContentTable.tableName)
            .addIdColumn()
            .addColumnWithConstraints(ClubSubscribedContentTable.clubIdColumn, DatabaseUtils.TYPE.INTEGER, DatabaseUtils.CONSTRAINT.NOTNULL)
                .indexLastColumn()
            .addColumnWithConstraints(ClubSubscribedContentTable.contentClubIdColumn, DatabaseUtils.TYPE.INTEGER, DatabaseUtils.CONSTRAINT.NOTNULL)
                .indexLastColumn()
            .addColumnWithConstraints(ClubSubscribedContentTable.contentTypeColumn, DatabaseUtils.TYPE.TEXT, DatabaseUtils.CONSTRAINT.NOTNULL)
                .indexLastColumn()
            .createTable()
    }

    /**
     * Does nothing for any old version, so an upgrade leaves this table as it is.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int) {

    }

    companion object {
        // The other names the callers use for these columns.
        val TABLE_NAME get() = tableName
        val CLUB_ID get() = clubIdColumn

        @JvmField
        val tableName = "club_subscribed_content"
        @JvmField
        val clubIdColumn = "club_id"
        @JvmField
        val contentClubIdColumn = "content_club_club_Id"
        @JvmField
        val contentTypeColumn = "content_type"
    }
}
