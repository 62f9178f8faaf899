/*
 * Converts domain user summaries into list rows, one row per input, in the same order.
 */
package velrato.android.virtuagym.presentation.screen.userlist.model

import velrato.android.common.data.Mapper
import velrato.android.common.domain.model.usercompact.UserCompact
import javax.inject.Inject

class UserListItemMapper @Inject constructor() : Mapper() {
    companion object {
        /**
         * Builds a new ArrayList each call, so an empty input gives an empty list.
         */
        fun mapToItems(userCompactList: List<UserCompact>) = arrayListOf<UserListItem>().apply {
            userCompactList.forEach {
                add(UserListItem(it.userId, it.name, it.imageId, it.isOnline))
            }
        }
    }
}
