/*
 * Turns the cursor's current row into a ClubBannerItem. Null string columns become empty strings,
 * so every field of the result is non-null.
 */
package velrato.android.virtuagym.presentation.screen.home.custom.model

import android.database.Cursor
import velrato.android.common.data.Mapper
import velrato.android.common.data.db.CursorHelper
import velrato.android.common.domain.db.banner.BannerTable
import javax.inject.Inject

/**
 * Mapper to map a cursor to a [ClubBannerItem].
 */
class ClubBannerItemMapper @Inject constructor() : Mapper(), Mapper.CursorMapper<ClubBannerItem> {

    /**
     * The caller must already have moved the cursor onto a row; this method neither moves nor
     * closes it.
     */
    override fun fromCursor(cursor: Cursor): ClubBannerItem {
        // The id is read as a long with no null fallback, unlike the string columns below.
        val id: Long = CursorHelper.getLong(cursor, BannerTable.idColumn)
        val title: String = CursorHelper.getString(cursor, BannerTable.titleColumn) ?: ""
        val subtitle: String = CursorHelper.getString(cursor, BannerTable.imageColumn) ?: ""
        val imageUrl: String = CursorHelper.getString(cursor, BannerTable.linkColumn) ?: ""
        val appLink: String = CursorHelper.getString(cursor, BannerTable.appLinkColumn) ?: ""
        val appLinkData: String =
            CursorHelper.getString(cursor, BannerTable.appLinkDataColumn) ?: ""
        return ClubBannerItem(id, title, subtitle, imageUrl, appLink, appLinkData)
    }
}
