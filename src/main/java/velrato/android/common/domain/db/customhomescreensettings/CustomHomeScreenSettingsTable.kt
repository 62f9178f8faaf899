/*
 * Defines and migrates the custom home screen settings table, which holds at most one row per club
 * because club_id is NOT NULL and UNIQUE. createTable declares the full current column set.
 * onUpgrade brings a table at schema version 14 up to that set by adding the six columns it lacks,
 * in the same order, so both paths end with the same columns.
 */
package velrato.android.common.domain.db.customhomescreensettings

import android.database.sqlite.SQLiteDatabase
import velrato.android.common.domain.db.DatabaseTable
import velrato.android.common.domain.db.DatabaseUtils

class CustomHomeScreenSettingsTable : DatabaseTable {

    /**
     * The first eight columns after the id are NOT NULL, so every insert must supply them, while
     * the last four are nullable and may be left out.
     */
    override fun createTable(db: SQLiteDatabase) {
        DatabaseUtils.getInstance().tableBuilder(db, tableName)
            .addIdColumn()
            .addColumnWithConstraints(clubIdColumn, DatabaseUtils.TYPE.INTEGER, DatabaseUtils.CONSTRAINT.NOTNULL, DatabaseUtils.CONSTRAINT.UNIQUE)
                .indexLastColumn()
            .addColumnWithConstraints(backgroundColorColumn, DatabaseUtils.TYPE.TEXT, DatabaseUtils.CONSTRAINT.NOTNULL)
            .addColumnWithConstraints(itemsPerRowColumn, DatabaseUtils.TYPE.INTEGER, DatabaseUtils.CONSTRAINT.NOTNULL)
            .addColumnWithConstraints(horizontalTextAlignmentColumn, DatabaseUtils.TYPE.TEXT, DatabaseUtils.CONSTRAINT.NOTNULL)
            .addColumnWithConstraints(textShadowEnabledColumn, DatabaseUtils.TYPE.INTEGER, DatabaseUtils.CONSTRAINT.NOTNULL)
            .addColumnWithConstraints(shapeColumn, DatabaseUtils.TYPE.TEXT, DatabaseUtils.CONSTRAINT.NOTNULL)
            .addColumnWithConstraints(headerBackgroundTypeColumn, DatabaseUtils.TYPE.TEXT, DatabaseUtils.CONSTRAINT.NOTNULL)
            .addColumnWithConstraints(useBackgroundImageColumn, DatabaseUtils.TYPE.INTEGER, DatabaseUtils.CONSTRAINT.NOTNULL)
            .addColumn(backgroundImageColumn, DatabaseUtils.TYPE.TEXT)
            .addColumn(backgroundOverlayColorColumn, DatabaseUtils.TYPE.TEXT)
            .addColumn(backgroundOverlayOpacityColumn, DatabaseUtils.TYPE.REAL)
            .addColumn(tileBorderColorColumn, DatabaseUtils.TYPE.TEXT)
            .createTable()
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int) {
        // Only an old version of exactly 14 is migrated, and any other value, such as 13 or 15,
        // leaves the table unchanged.
        if (oldVersion == 14) {
            // SQLite only allows ADD COLUMN with NOT NULL when a non-null default is given, so
            // existing rows receive an empty header_background_type here and use_background_image
            // 0 below.
            var sql = "alter table $tableName add column $headerBackgroundTypeColumn TEXT NOT NULL DEFAULT ''"
            DatabaseUtils.getInstance().executeSafely(db, sql)

            sql = "alter table $tableName add column $useBackgroundImageColumn INTEGER NOT NULL DEFAULT 0"
            DatabaseUtils.getInstance().executeSafely(db, sql)

            // The remaining four columns are nullable, so rows that existed before the upgrade
            // hold NULL in them.
            sql = "alter table $tableName add column $backgroundImageColumn TEXT"
            DatabaseUtils.getInstance().executeSafely(db, sql)

            sql = "alter table $tableName add column $backgroundOverlayColorColumn TEXT"
            DatabaseUtils.getInstance().executeSafely(db, sql)

            sql = "alter table $tableName add column $backgroundOverlayOpacityColumn REAL"
            DatabaseUtils.getInstance().executeSafely(db, sql)

            sql = "alter table $tableName add column $tileBorderColorColumn TEXT"
            DatabaseUtils.getInstance().executeSafely(db, sql)
        }
    }

    companion object {
        @JvmField val tableName = "custom_home_screen_settings"
        @JvmField val clubIdColumn = "club_id"
        @JvmField val backgroundColorColumn = "background_color"
        @JvmField val itemsPerRowColumn = "items_per_row"
        @JvmField val horizontalTextAlignmentColumn = "horizontal_text_alignment"
        @JvmField val textShadowEnabledColumn = "text_shadow_enabled"
        @JvmField val shapeColumn = "shape"
        @JvmField val headerBackgroundTypeColumn = "header_background_type"
        @JvmField val useBackgroundImageColumn = "use_background_image"
        @JvmField val backgroundImageColumn = "background_image"
        @JvmField val backgroundOverlayColorColumn = "background_overlay_color"
        @JvmField val backgroundOverlayOpacityColumn = "background_overlay_opacity"
        @JvmField val tileBorderColorColumn = "tile_border_color"
    }
}
