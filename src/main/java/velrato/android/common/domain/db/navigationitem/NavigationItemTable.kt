package velrato.android.common.domain.db.navigationitem

import android.database.sqlite.SQLiteDatabase

import velrato.android.common.domain.db.DatabaseTable
import velrato.android.common.domain.db.DatabaseUtils
import velrato.android.common.domain.db.DatabaseUtils.CONSTRAINT
import velrato.android.common.domain.db.DatabaseUtils.TYPE

@Suppress("SqlDialectInspection", "SqlNoDataSourceInspection")
class NavigationItemTable : DatabaseTable {

    companion object {
        // The other names the callers use for these columns.
        val TABLE_NAME get() = tableName
        val CLUB_ID get() = clubIdColumn

        val tableName = "navigation_item"

        // Primary key
        val idColumn = "navigation_item_id"

        val clubIdColumn = "club_id"

        val homeScreenVisibleColumn = "home_screen_visible"
        val homeScreenLabelColumn = "home_screen_label"
        val homeScreenOrderColumn = "home_screen_order"
        val homeScreenPictureColumn = "home_screen_picture"
        val itemBackgroundColorColumn = "item_background_color"
        val proOnlyColumn = "pro_only"
        val appLinkColumn = "app_link"
        val webLinkAuthenticationMethodColumn = "web_link_authentication_method"

        // Generic columns
        val deletedColumn = "deleted"

        /**
         * Creates the navigation item table.
         * The table name is a parameter so the table can also be created under another name when it has to be recreated.
         */
        fun createTable(db: SQLiteDatabase, tableName: String) {
            val builder = DatabaseUtils.tableBuilder(db, tableName)

            // Primary key
            builder.addColumnWithConstraints(idColumn, TYPE.INTEGER, CONSTRAINT.PRIMARY_KEY)
            builder.indexLastColumn()

            // Indexed because items are looked up per club; every item must belong to a club.
            builder.addColumnWithConstraints(clubIdColumn, TYPE.INTEGER, CONSTRAINT.NOTNULL)
            builder.indexLastColumn()

            builder.addColumnWithConstraints(homeScreenVisibleColumn, TYPE.INTEGER, CONSTRAINT.NOTNULL)
            builder.indexLastColumn()
            builder.addColumn(homeScreenLabelColumn, TYPE.TEXT)
            builder.addColumn(homeScreenOrderColumn, TYPE.INTEGER)
            builder.addColumn(homeScreenPictureColumn, TYPE.TEXT)
            builder.addColumn(itemBackgroundColorColumn, TYPE.TEXT)
            builder.addColumnWithConstraints(proOnlyColumn, TYPE.INTEGER, CONSTRAINT.NOTNULL)
            builder.addColumn(appLinkColumn, TYPE.TEXT)
            builder.addColumn(webLinkAuthenticationMethodColumn, TYPE.TEXT)

            // Generic columns
            builder.addColumnWithConstraints(deletedColumn, TYPE.INTEGER, CONSTRAINT.NOTNULL)

            builder.createTable()
        }
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int) {
        // The table is rebuilt rather than altered because SQLite cannot change the constraints of
        // an existing column in place.
        if (oldVersion == 121) {
            // Recreate the table: create a copy with the current structure, move the data over
            // and replace the original table with the copy.
            createTable(db, "navigation_item_copy")

            // Copy data from the original table into the copy
            val copyQuery = "INSERT INTO navigation_item_copy SELECT $idColumn, $clubIdColumn, $homeScreenVisibleColumn, $homeScreenLabelColumn, $homeScreenOrderColumn, $homeScreenPictureColumn, $itemBackgroundColorColumn, $proOnlyColumn, $appLinkColumn, $webLinkAuthenticationMethodColumn, $deletedColumn FROM $tableName"
            try {
                db.execSQL(copyQuery)
            } catch (ex: Exception) {
                // If the copy fails, the copy is dropped and the original table and its items are
                // kept.
                DatabaseUtils.dropTable(db, "navigation_item_copy")
                return
            }

            // Drop original table
            DatabaseUtils.dropTable(db, tableName)

            // Rename the copy
            val renameQuery = "ALTER TABLE navigation_item_copy RENAME TO $tableName"
            try {
                db.execSQL(renameQuery)
            } catch (ex: Exception) {
                // Ignore rename errors
            }
        }
    }

    override fun onCreate(db: SQLiteDatabase) {
        createTable(db, tableName)
    }
}
