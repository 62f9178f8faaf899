/*
 * Converts recent searches between RecentSearchItem and recent_search rows, and builds new items
 * from search results the user opened. fromCursor and toContentValues use the same column names,
 * so a written item reads back with the same fields plus its _id. fromSearchResultItem is the only
 * member that needs the injected UserDetails.
 */
package velrato.android.virtuagym.domain.model.recentsearch

import android.content.ContentValues
import android.database.Cursor
import velrato.android.common.data.Mapper
import velrato.android.common.data.db.CursorHelper
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.virtuagym.presentation.screen.search.model.ExploreSearchListResultItem
import javax.inject.Inject

/**
 * Maps recent searches to and from rows of recent_search, and makes one from a search result the
 * user opened in the current club.
 */
class RecentSearchMapper @Inject constructor() : Mapper.CursorMapper<RecentSearchItem>, Mapper.ContentValuesMapper<RecentSearchItem> {

    @Inject
    lateinit var userDetails: UserDetails

    override fun fromCursor(cursor: Cursor): RecentSearchItem {
        // The stored type text is matched against each ResultType's technicalValue, and a value
        // with no match throws NoSuchElementException.
        val type = CursorHelper.getString(cursor, "type")
        // A null image_id or title comes back as an empty string, while a null remote_id or
        // local_id stays null.
        return RecentSearchItem(
            CursorHelper.getLong(cursor, "_id"),
            CursorHelper.getLong(cursor, "club_id"),
            ExploreSearchListResultItem.ResultType.values().first { it.technicalValue == type },
            CursorHelper.getLongOrNull(cursor, "remote_id"),
            CursorHelper.getLongOrNull(cursor, "local_id"),
            CursorHelper.getString(cursor, "image_id") ?: "",
            CursorHelper.getString(cursor, "title") ?: "",
            CursorHelper.getBoolean(cursor, "is_pro"),
            Timestamp.fromMillis(CursorHelper.getLong(cursor, "timestamp"))
        )
    }

    override fun toContentValues(entity: RecentSearchItem): ContentValues {
        // Leaves _id out, so the database picks the row id and itemId is ignored on write.
        val values = ContentValues()
        values.put("club_id", entity.clubId)
        values.put("type", entity.resultType.technicalValue)
        values.put("remote_id", entity.entityId)
        values.put("local_id", entity.parentId)
        values.put("image_id", entity.imageId)
        values.put("title", entity.title)
        values.put("is_pro", if (entity.isPinned) 1 else 0)
        values.put("timestamp", entity.timestamp.toMillis())
        return values
    }

    fun fromSearchResultItem(item: ExploreSearchListResultItem): RecentSearchItem {
        // itemId is null because the item has no row yet. The club is the current one, and the
        // timestamp is the present moment.
        return RecentSearchItem(
            null,
            userDetails.currentClubId,
            item.itemType,
            item.clubId,
            item.parentId,
            item.imageUrl,
            item.title,
            item.highlighted,
            Timestamp.now()
        )
    }
}
