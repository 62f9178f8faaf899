/*
 * Turns the cursor's current row into a GroupOverviewItem, reading columns by name. The cursor
 * must already sit on a row holding group_id, name, avatar and joined.
 */
package velrato.android.virtuagym.presentation.screen.group.overview.model

import android.database.Cursor
import velrato.android.common.data.Mapper
import velrato.android.common.data.db.CursorHelper
import javax.inject.Inject

class GroupOverviewItemMapper @Inject constructor() :
    Mapper(),
    Mapper.CursorMapper<GroupOverviewItem> {

    override fun fromCursor(cursor: Cursor): GroupOverviewItem {
        val groupId = CursorHelper.getInt(cursor, "group_id")
        // A null name throws here, while avatar may stay null.
        val name = CursorHelper.getString(cursor, "name")!!
        val avatar = CursorHelper.getString(cursor, "avatar")
        val joined = CursorHelper.getBoolean(cursor, "joined")

        return GroupOverviewItem(groupId, name, avatar, joined)
    }

}
