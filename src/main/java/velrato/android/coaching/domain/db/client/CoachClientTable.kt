/*
 * Defines the coach_client SQLite table. createTable builds the full current schema through the
 * DatabaseUtils table builder, and upgrade changes an existing table for particular versions. The
 * companion holds the table and column names that the repository's queries use. Each column added
 * by an upgrade step also appears in createTable, so fresh and upgraded tables end with the same
 * columns.
 */
package velrato.android.coaching.domain.db.client

import android.database.sqlite.SQLiteDatabase
import velrato.android.common.domain.db.DatabaseTable
import velrato.android.common.domain.db.DatabaseUtils

class CoachClientTable : DatabaseTable {
    /**
     * Each block tests dbVersion for equality, so one call applies at most one step. An older
     * table gets both added columns only if upgrade is called with 10 and with 128.
     */
    override fun upgrade(db: SQLiteDatabase, dbVersion: Int) {
        if (dbVersion == 1) {
            // This step discards every row and rebuilds through createTable, which already has the
            // columns that later steps add.
            DatabaseUtils.dropTable(db, NAME)
            createTable(db)
        }

        if (dbVersion == 10) {
            val databaseUtils = DatabaseUtils
            // In SQLite, ALTER TABLE ADD COLUMN fails when the column already exists, as it does
            // in a table built by createTable. Catching the exception lets the upgrade go on in
            // that case.
            try {
                db.execSQL("alter table " + NAME + " add column " + COL_USER_ACTIVATION_PENDING + " INTEGER")
            } catch (e: Exception) {
                // Failures are ignored
            }
        }

        if (dbVersion == 128) {
            val databaseUtils = DatabaseUtils
            // Same pattern; existing rows get NULL in the new column.
            try {
                db.execSQL("alter table " + NAME + " add column " + COL_MAX_HR + " INTEGER")
            } catch (e: Exception) {
                // Failures are ignored
            }

        }
    }

    /**
     * member_id is unique and indexed, and user_id and club_id are indexed. club_id, length,
     * weight, both names and modified are NOT NULL, so every insert must supply them.
     */
    override fun createTable(db: SQLiteDatabase) {
        val builder = DatabaseUtils.tableBuilder(db, NAME)

        builder.addIdColumn()
            .addColumnWithConstraints(COL_MEMBER_ID, DatabaseUtils.TYPE.INTEGER, DatabaseUtils.CONSTRAINT.UNIQUE).indexLastColumn()
            .addColumn(COL_USER_ID, DatabaseUtils.TYPE.INTEGER).indexLastColumn()
            .addColumnWithConstraints(COL_CLUB_ID, DatabaseUtils.TYPE.INTEGER, DatabaseUtils.CONSTRAINT.NOTNULL).indexLastColumn()
            .addColumnWithConstraints(COL_LENGTH, DatabaseUtils.TYPE.REAL, DatabaseUtils.CONSTRAINT.NOTNULL)
            .addColumnWithConstraints(COL_WEIGHT, DatabaseUtils.TYPE.REAL, DatabaseUtils.CONSTRAINT.NOTNULL)
            .addColumnWithConstraints(COL_FIRSTNAME, DatabaseUtils.TYPE.TEXT, DatabaseUtils.CONSTRAINT.NOTNULL)
            .addColumnWithConstraints(COL_LASTNAME, DatabaseUtils.TYPE.TEXT, DatabaseUtils.CONSTRAINT.NOTNULL)
            .addColumn(COL_EMAIL, DatabaseUtils.TYPE.TEXT)
            .addColumn(COL_PHONE_LANDLINE, DatabaseUtils.TYPE.TEXT)
            .addColumn(COL_PHONE_MOBILE, DatabaseUtils.TYPE.TEXT)
            .addColumn(COL_BIRTHDAY, DatabaseUtils.TYPE.TEXT)
            .addColumn(COL_ADDRESS_STREET, DatabaseUtils.TYPE.TEXT)
            .addColumn(COL_ADDRESS_STREET_EXTRA, DatabaseUtils.TYPE.TEXT)
            .addColumn(COL_ADDRESS_ZIP, DatabaseUtils.TYPE.TEXT)
            .addColumn(COL_ADDRESS_CITY, DatabaseUtils.TYPE.TEXT)
            .addColumn(COL_ADDRESS_COUNTRY, DatabaseUtils.TYPE.TEXT)
            .addColumn(COL_PICTURE, DatabaseUtils.TYPE.TEXT)
            .addColumn(COL_GENDER, DatabaseUtils.TYPE.TEXT)
            .addColumn(COL_PRO, DatabaseUtils.TYPE.INTEGER)
            .addColumn(COL_PRO_START, DatabaseUtils.TYPE.INTEGER)
            .addColumn(COL_PRO_END, DatabaseUtils.TYPE.INTEGER)
            .addColumn(COL_LANGUAGE, DatabaseUtils.TYPE.TEXT)
            .addColumn(COL_ACCOUNT_NUMBER, DatabaseUtils.TYPE.TEXT)
            .addColumn(COL_ACCOUNT_HOLDER, DatabaseUtils.TYPE.TEXT)
            .addColumn(COL_ACCOUNT_PLACE, DatabaseUtils.TYPE.TEXT)
            .addColumn(COL_BIC_CODE, DatabaseUtils.TYPE.TEXT)
            .addColumn(COL_LAST_INVITE, DatabaseUtils.TYPE.INTEGER)
            .addColumn(COL_USER_ACTIVATION_PENDING, DatabaseUtils.TYPE.INTEGER)
            .addColumn(COL_DIRTY, DatabaseUtils.TYPE.INTEGER)
            .addColumnWithConstraints("modified", DatabaseUtils.TYPE.INTEGER, DatabaseUtils.CONSTRAINT.NOTNULL)
            .addColumn(COL_MAX_HR, DatabaseUtils.TYPE.INTEGER)

            .createTable()
    }

    companion object {
        /**
         * The public names are read by the repository's queries; the private ones are used only by
         * the schema here.
         */
        val NAME = "coach_client"

        val COL_MEMBER_ID = "member_id"
        val COL_USER_ID = "user_id"
        val COL_CLUB_ID = "club_id"

        val COL_LENGTH = "length"
        val COL_WEIGHT = "weight"

        val COL_FIRSTNAME = "firstname"
        val COL_LASTNAME = "lastname"
        val COL_EMAIL = "email"
        val COL_PHONE_LANDLINE = "phone_landline"
        val COL_PHONE_MOBILE = "phone_mobile"
        val COL_BIRTHDAY = "birthday"
        val COL_ADDRESS_STREET = "street"
        val COL_ADDRESS_STREET_EXTRA = "street_extra"
        val COL_ADDRESS_ZIP = "zip_code"
        val COL_ADDRESS_CITY = "city"
        val COL_ADDRESS_COUNTRY = "country_code"
        val COL_PICTURE = "picture"
        val COL_GENDER = "gender"
        /**
         * Added by the version 128 step as well as by createTable.
         */
        val COL_MAX_HR = "max_heart_rate"
        private val COL_PRO = "is_pro"
        private val COL_PRO_START = "pro_start"
        private val COL_PRO_END = "pro_end"
        private val COL_LANGUAGE = "language"
        private val COL_ACCOUNT_NUMBER = "account_number"
        private val COL_ACCOUNT_HOLDER = "account_holder"
        private val COL_ACCOUNT_PLACE = "account_place"
        private val COL_BIC_CODE = "bic_code"

        private val COL_LAST_INVITE = "last_invite_sent"
        /**
         * Added by the version 10 step as well as by createTable.
         */
        private val COL_USER_ACTIVATION_PENDING = "user_activation_pending"
        private val COL_DIRTY = "dirty"
    }
}
