package velrato.android.coaching.domain.db.note

import android.database.sqlite.SQLiteDatabase
import android.provider.BaseColumns
import velrato.android.common.domain.db.DatabaseTable
import velrato.android.common.domain.db.DatabaseUtils
import velrato.android.logging.Logger

/**
 * Defines the layout of the member notes table
 */
class MemberNoteTable : DatabaseTable {

    /**
     * Each block runs only for its own schema version. Failed ALTER statements are caught, so
     * rerunning on a table that already has the column does not abort the upgrade.
     */
    override fun onUpgrade(db: SQLiteDatabase, version: Int) {
        if (version == 1) {
            try {
                try {
                    // SQLite has no "add column if not exists", so a column that is already there
                    // shows up as an exception, which is ignored.
                    db.execSQL("alter table member_note add column local_member_id INTEGER")
                } catch (ignored: Exception) {
                    // If the column exists, an exception will be thrown
                }

                val columns = arrayOf("local_member_id")
                // The index is built even when the column already existed. Any failure is logged
                // rather than thrown.
                DatabaseUtils.createIndexes(db, TABLE_NAME, *columns)
            } catch (ex: Exception) {
                Logger.recordException(ex)
            }
        }
        // Each column is added in its own try, so one column that already exists does not stop the
        // others from being added.
        if(version == 8) {
            try {
                db.execSQL("alter table member_note add column from_user_id INTEGER")
            } catch (e: Exception) {
                //just don't crash
            }

            try {
                db.execSQL("alter table member_note add column modified INTEGER")
            } catch (e: Exception) {
                //just don't crash
            }

            try {
                db.execSQL("alter table member_note add column deleted INTEGER")
            } catch (e: Exception) {
                //just don't crash
            }
        }
    }

    /**
     * Fresh installs get the full layout here, including the columns onUpgrade adds, so both paths
     * end with the same columns.
     */
    override fun createTable(db: SQLiteDatabase) {
        val builder = DatabaseUtils.tableBuilder(db, TABLE_NAME)
        builder.addIdColumn()
        builder.addColumn(NOTE_ID, DatabaseUtils.TYPE.INTEGER)
        // Indexes the column just added. note_id, local_member_id and member_id are the lookup
        // keys.
        builder.indexLastColumn()
        builder.addColumn(LOCAL_MEMBER_ID, DatabaseUtils.TYPE.INTEGER)
        builder.indexLastColumn()
        builder.addColumn(MEMBER_ID, DatabaseUtils.TYPE.INTEGER)
        builder.indexLastColumn()
        builder.addColumn(CLUB_ID, DatabaseUtils.TYPE.INTEGER)
        builder.addColumn(TIMESTAMP, DatabaseUtils.TYPE.INTEGER)
        builder.addColumn(NOTE_TEXT, DatabaseUtils.TYPE.TEXT)
        builder.addColumn(NOTE_TYPE, DatabaseUtils.TYPE.TEXT)
        builder.addColumn(FROM_USER_AVATAR, DatabaseUtils.TYPE.TEXT)
        builder.addColumn(FROM_USER_NAME, DatabaseUtils.TYPE.TEXT)
        builder.addColumn(FROM_USER_ID, DatabaseUtils.TYPE.INTEGER)
        builder.addColumn(MODIFIED, DatabaseUtils.TYPE.INTEGER)
        builder.addColumn(DELETED, DatabaseUtils.TYPE.INTEGER)
        builder.addColumn("dirty", DatabaseUtils.TYPE.INTEGER)
        builder.createTable()
    }

    companion object {

        const val TABLE_NAME = "member_note"

        /**
         * Note record unique id
         */
        const val ID = BaseColumns._ID

        /**
         * Note remote id
         */
        const val NOTE_ID = "note_id"

        /**
         * Member record unique id
         */
        const val LOCAL_MEMBER_ID = "local_member_id"

        /**
         * Member remote id
         */
        const val MEMBER_ID = "member_id"

        /**
         * Club remote id
         */
        const val CLUB_ID = "club_id"

        /**
         * Note creation timestamp
         */
        const val TIMESTAMP = "timestamp"

        /**
         * Note contents
         */
        const val NOTE_TEXT = "note_text"

        /**
         * Note type
         */
        const val NOTE_TYPE = "note_type"

        /**
         * Avatar of user who wrote the comment
         */
        const val FROM_USER_AVATAR = "from_user_avatar"

        /**
         * Name of user who wrote the comment
         */
        const val FROM_USER_NAME = "from_user_name"

        /**
         * Id of user who wrote the comment
         */
        const val FROM_USER_ID = "from_user_id"

        /**
         * Modification date
         */
        const val MODIFIED = "modified"

        /**
         * Deleted state
         */
        const val DELETED = "deleted"
    }
}
