/*
 * A single explore search result row that records the header section it belongs to and its own
 * result type, plus optional item, club and parent ids and the display texts. Every instance
 * reports view type 1 and unique id 0, so ids cannot tell rows apart.
 */
package velrato.android.virtuagym.presentation.screen.search.model

import androidx.annotation.StringRes
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class ExploreSearchListResultItem(
    val headerType: ExploreSearchListHeaderItem.HeaderType,
    val itemType: ResultType,
    val itemId: Long?,
    val clubId: Long?,
    val parentId: Long?,
    val imageUrl: String,
    val title: String,
    val description: String,
    val subtitle: String,
    val highlighted: Boolean
) : ListItem {

    /**
     * The technical values match HeaderType except that RECENT has no result type. The analytics
     * values for the two video types differ from their technical values.
     */
    enum class ResultType(
        val technicalValue: String,
        @StringRes val nameResId: Int,
        val analyticsEventType: String
    ) {
        CLASS("class", R.string.class_single, "class"),
        VIDEO_WORKOUT_CLUB("video_workout_club", R.string.video_workout, "club_video"),
        VIDEO_WORKOUT_VOD("video", R.string.video, "vod_video"),
        ACTIVITY("activity", R.string.activity_single, "activity"),
        WORKOUT("workout", R.string.workout, "workout"),
        CHALLENGE("challenge", R.string.challenge, "challenge");

        companion object
    }

    override val uniqueId: Long
        get() = 0

    override val viewType: Int
        get() = 1
}
