/*
 * Reads the group id, name and avatar from the cursor's current row into a group card item.
 */
package velrato.android.virtuagym.presentation.screen.home.community.view.groups.model

import android.database.Cursor
import velrato.android.common.data.Mapper
import velrato.android.common.data.db.CursorHelper
import velrato.android.common.presentation.adapter.ListItem
import javax.inject.Inject

/**
 * Maps cursors from the 'fitgroup' table to [GroupCardGroupItem] objects.
 */
class GroupCardItemMapper @Inject constructor() : Mapper(), Mapper.CursorMapper<ListItem> {
    override fun fromCursor(cursor: Cursor): ListItem {
        val groupId = CursorHelper.getInt(cursor, "group_id")
        // A null name throws NullPointerException. The avatar may be null and is replaced by an
        // empty string in the item.
        val name = CursorHelper.getString(cursor, "name")!!
        val avatar = CursorHelper.getString(cursor, "avatar")

        return GroupCardGroupItem(groupId, name, avatar)
    }
}
