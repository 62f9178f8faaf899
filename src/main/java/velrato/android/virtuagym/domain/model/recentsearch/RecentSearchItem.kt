package velrato.android.virtuagym.domain.model.recentsearch

import velrato.android.common.data.unit.Timestamp
import velrato.android.virtuagym.presentation.screen.search.model.ExploreSearchListResultItem.ResultType

/**
 * A search result the user opened, kept per club (table recent_search); itemId is the row id,
 * entityId and parentId identify the result itself.
 */
class RecentSearchItem(
    var itemId: Long?,
    val clubId: Long,
    val resultType: ResultType,
    val entityId: Long?,
    val parentId: Long?,
    val imageId: String,
    val title: String,
    val isPinned: Boolean,
    var timestamp: Timestamp
)
