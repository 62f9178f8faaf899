/*
 * Converts custom home screen settings between database rows of CustomHomeScreenSettingsTable and
 * CustomHomeScreenSettings objects. fromCursor reads each of the twelve columns from the cursor's
 * current row and passes them to the constructor by position. toContentValues writes the same
 * twelve columns, including the club id, so a stored row stays tied to its club. Booleans are
 * written as 1 or 0.
 */
package velrato.android.common.domain.model.club.customhomescreensettings

import android.content.ContentValues
import android.database.Cursor
import velrato.android.common.data.Mapper
import velrato.android.common.data.db.CursorHelper
import velrato.android.common.domain.db.customhomescreensettings.CustomHomeScreenSettingsTable
import javax.inject.Inject

class CustomHomeScreenSettingsMapper @Inject constructor() : Mapper(),
    Mapper.CursorMapper<CustomHomeScreenSettings>, Mapper.ContentValuesMapper<Any> {

    /**
     * Arguments reach the constructor by position, not by name. Reordering the constructor's
     * parameters without changing this call would silently swap same-typed values, such as the
     * several color strings.
     */
    override fun fromCursor(cursor: Cursor): CustomHomeScreenSettings {
        val clubId = CursorHelper.getLong(cursor, CustomHomeScreenSettingsTable.clubIdColumn)
        val backgroundColor = CursorHelper.getString(
            cursor,
            CustomHomeScreenSettingsTable.backgroundColorColumn
        )
        val itemsPerRow = CursorHelper.getInt(cursor, CustomHomeScreenSettingsTable.itemsPerRowColumn)
        // Alignment and shape are asserted non-null, so a row with NULL in either column throws a
        // NullPointerException here; the other string columns are passed on exactly as
        // CursorHelper returns them.
        val horizontalTextAlignment =
            CursorHelper.getString(cursor, CustomHomeScreenSettingsTable.horizontalTextAlignmentColumn)!!
        val shadowEnabled =
            CursorHelper.getBoolean(cursor, CustomHomeScreenSettingsTable.textShadowEnabledColumn)
        val shape = CursorHelper.getString(cursor, CustomHomeScreenSettingsTable.shapeColumn)!!
        val headerBackgroundType = CursorHelper.getString(
            cursor,
            CustomHomeScreenSettingsTable.headerBackgroundTypeColumn
        )
        val useBackgroundImage = CursorHelper.getBoolean(
            cursor,
            CustomHomeScreenSettingsTable.useBackgroundImageColumn
        )
        val backgroundImage = CursorHelper.getString(
            cursor,
            CustomHomeScreenSettingsTable.backgroundImageColumn
        )
        val backgroundOverlayColor = CursorHelper.getString(
            cursor,
            CustomHomeScreenSettingsTable.backgroundOverlayColorColumn
        )
        val backgroundOverlayOpacity = CursorHelper.getFloat(
            cursor,
            CustomHomeScreenSettingsTable.backgroundOverlayOpacityColumn
        )
        val tileBorderColor = CursorHelper.getString(
            cursor,
            CustomHomeScreenSettingsTable.tileBorderColorColumn
        )
        return CustomHomeScreenSettings(
            clubId,
            backgroundColor,
            itemsPerRow,
            horizontalTextAlignment,
            shadowEnabled,
            shape,
            headerBackgroundType,
            useBackgroundImage,
            backgroundImage,
            backgroundOverlayColor,
            backgroundOverlayOpacity,
            tileBorderColor
        )
    }

    /**
     * Takes Any to satisfy ContentValuesMapper<Any>; passing anything other than a
     * CustomHomeScreenSettings throws a ClassCastException at the cast.
     */
    override fun toContentValues(entity: Any): ContentValues {
        return Companion.toContentValues(entity as CustomHomeScreenSettings)
    }

    companion object {
        /**
         * The companion version lets callers build the row values without an injected mapper
         * instance; the instance method delegates here.
         */
        fun toContentValues(customHomeScreenSettings: CustomHomeScreenSettings): ContentValues {
            val values = ContentValues()
            values.put(CustomHomeScreenSettingsTable.clubIdColumn, customHomeScreenSettings.clubId)
            values.put(
                CustomHomeScreenSettingsTable.backgroundColorColumn,
                customHomeScreenSettings.backgroundColor
            )
            values.put(
                CustomHomeScreenSettingsTable.itemsPerRowColumn,
                customHomeScreenSettings.itemsPerRow
            )
            values.put(
                CustomHomeScreenSettingsTable.horizontalTextAlignmentColumn,
                customHomeScreenSettings.horizontalTextAlignment
            )
            // Booleans are stored as integers, for example a textShadowEnabled of true becomes 1
            // and false becomes 0; useBackgroundImage below follows the same rule.
            values.put(
                CustomHomeScreenSettingsTable.textShadowEnabledColumn,
                if (customHomeScreenSettings.textShadowEnabled) 1 else 0
            )
            values.put(CustomHomeScreenSettingsTable.shapeColumn, customHomeScreenSettings.shape)
            values.put(
                CustomHomeScreenSettingsTable.headerBackgroundTypeColumn,
                customHomeScreenSettings.headerBackgroundType
            )
            values.put(
                CustomHomeScreenSettingsTable.useBackgroundImageColumn,
                if (customHomeScreenSettings.useBackgroundImage) 1 else 0
            )
            values.put(
                CustomHomeScreenSettingsTable.backgroundImageColumn,
                customHomeScreenSettings.backgroundImage
            )
            values.put(
                CustomHomeScreenSettingsTable.backgroundOverlayColorColumn,
                customHomeScreenSettings.backgroundOverlayColor
            )
            // The opacity is stored unchanged, with no clamping or rounding applied before it goes
            // into the column.
            values.put(
                CustomHomeScreenSettingsTable.backgroundOverlayOpacityColumn,
                customHomeScreenSettings.backgroundOverlayOpacity
            )
            values.put(
                CustomHomeScreenSettingsTable.tileBorderColorColumn,
                customHomeScreenSettings.tileBorderColor
            )
            return values
        }
    }
}
