/*
 * A header row in the explore search list with a title, optional subtitle, sticky flag and section
 * type. View type 0 separates it from result rows, which use 1.
 */
package velrato.android.virtuagym.presentation.screen.search.model

import velrato.android.common.presentation.adapter.ListItem

class ExploreSearchListHeaderItem(
    val title: String,
    val subtitle: String?,
    val sticky: Boolean,
    val type: HeaderType
) : ListItem {
    override val uniqueId: Long
        get() = 0

    override val viewType: Int
        get() = 0

    enum class HeaderType(val technicalValue: String) {
        RECENT("recent"), CLASS("class"), VIDEO_WORKOUT_CLUB("video_workout_club"), VIDEO_WORKOUT_VOD("video"), ACTIVITY("activity"), WORKOUT("workout"), CHALLENGE("challenge")
    }
}
