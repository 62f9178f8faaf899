/*
 * Defines the medical_info table: the column names that the repository's queries use, creation of
 * the table with an id column and indexes, and the upgrade from schema version 1. onCreate builds
 * the full current layout directly, while onUpgrade adds only what a version 1 table lacks. A
 * column added to onCreate therefore also needs a matching upgrade step.
 */
package velrato.android.coaching.domain.db.medical

import android.database.sqlite.SQLiteDatabase
import velrato.android.common.domain.db.DatabaseTable
import velrato.android.common.domain.db.DatabaseUtils
import velrato.android.common.domain.db.DatabaseUtils.TYPE.INTEGER
import velrato.android.common.domain.db.DatabaseUtils.TYPE.TEXT

class MedicalInfoTable : DatabaseTable {

    companion object {
        const val TABLE_NAME: String = "medical_info"

        const val COLUMN_GUID = "guid"
        const val COLUMN_LOCAL_MEMBER_ID = "local_member_id"
        const val COLUMN_MEMBER_ID = "member_id"
        const val COLUMN_CLUB_ID = "club_id"
        const val COLUMN_TYPE = "type"
        const val COLUMN_VALUE = "value"
        const val COLUMN_TIMESTAMP_END_DATE = "timestamp_end_date"
        const val COLUMN_TIMESTAMP_CREATED = "timestamp_created"
        const val COLUMN_TIMESTAMP_EDIT = "timestamp_edit"
        const val COLUMN_DIRTY = "dirty"
        const val COLUMN_DELETED = "deleted"
    }

    /**
     * Create the table in the database.
     * @param db The database object to create the table in.
     */
    override fun onCreate(db: SQLiteDatabase) {
        // Each indexLastColumn applies to the column added just before it. As a result, guid,
        // local_member_id, member_id, deleted and dirty are indexed, which covers the sync and
        // member filters the repository queries use.
        DatabaseUtils.tableBuilder(db, TABLE_NAME)
            .addIdColumn()
            .addColumn(COLUMN_GUID, TEXT)
            .indexLastColumn()
            .addColumn(COLUMN_LOCAL_MEMBER_ID, INTEGER)
            .indexLastColumn()
            .addColumn(COLUMN_MEMBER_ID, INTEGER)
            .indexLastColumn()
            .addColumn(COLUMN_CLUB_ID, INTEGER)
            .addColumn(COLUMN_TYPE, TEXT)
            .addColumn(COLUMN_VALUE, TEXT)
            .addColumn(COLUMN_TIMESTAMP_END_DATE, INTEGER)
            .addColumn(COLUMN_TIMESTAMP_CREATED, INTEGER)
            .addColumn(COLUMN_TIMESTAMP_EDIT, INTEGER)
            .addColumn(COLUMN_DELETED, INTEGER)
            .indexLastColumn()
            .addColumn(COLUMN_DIRTY, INTEGER)
            .indexLastColumn()
            .createTable()
    }

    /**
     * Upgrade the database.
     * @param db The database.
     * @param oldVersion The old version number.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int) {
        // Only version 1 needs work here, and any other old version leaves the table unchanged.
        when (oldVersion) {
            1 -> {
                // A failed ALTER, such as one for a column that already exists, is swallowed so
                // that the index is still created.
                try {
                    db.execSQL("alter table $TABLE_NAME add column ${COLUMN_LOCAL_MEMBER_ID} INTEGER")
                } catch (e: Exception) {
                    // ignore the failure and go on with creating the index
                }

                // This gives upgraded installs the same local_member_id index that onCreate gives
                // new ones.
                DatabaseUtils.createIndexes(db, TABLE_NAME, COLUMN_LOCAL_MEMBER_ID)
            }
        }
    }

}
