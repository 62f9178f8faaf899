/*
 * Turns the navigation item row that a cursor points at into a CustomHomeScreenTileItem;
 * CustomHomeScreenTileRepository calls it once per row while walking its query. Each call also
 * reads the text shadow and alignment preferences, so every tile carries the settings current when
 * it was mapped.
 */
package velrato.android.virtuagym.presentation.screen.home.custom.model

import android.database.Cursor
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.Mapper
import velrato.android.common.data.db.CursorHelper
import velrato.android.common.domain.db.navigationitem.NavigationItemTable
import velrato.android.common.presentation.image.loader.ImageLoader
import javax.inject.Inject

/**
 * Maps a stored navigation item row of the club to a tile of the custom home screen: label,
 * picture, background colour and app link, laid out with the club's home screen settings.
 */
class CustomHomeScreenItemMapper @Inject constructor() : Mapper(), Mapper.CursorMapper<CustomHomeScreenTileItem> {

    @Inject
    lateinit var imageLoader: ImageLoader

    /**
     * Reads the current row only and never moves the cursor, so the caller must position it first.
     */
    override fun fromCursor(cursor: Cursor): CustomHomeScreenTileItem {
        val alignment = VelratoAppBase.prefs.getString("primary_club.horizontal_text_alignment", "")
        // description receives the app link column, which is the field
        // CustomHomeScreenPresenter.onTileClicked opens; primaryText holds the stored background
        // colour as text.
        return CustomHomeScreenTileItem(
            title = CursorHelper.getString(cursor, NavigationItemTable.homeScreenLabelColumn),
            subtitle = CursorHelper.getString(cursor, NavigationItemTable.homeScreenPictureColumn),
            primaryText = CursorHelper.getString(cursor, NavigationItemTable.itemBackgroundColorColumn),
            description = CursorHelper.getString(cursor, NavigationItemTable.appLinkColumn),
            secondaryText = CursorHelper.getString(cursor, NavigationItemTable.webLinkAuthenticationMethodColumn),
            showBorder = VelratoAppBase.prefs.getBoolean("primary_club.text_shadow_enabled", false),
            textAlignment = CustomHomeScreenTileItem.TextAlignment.values().find { it.alignment == alignment }
                ?: CustomHomeScreenTileItem.TextAlignment.CENTER
        )
    }
}
