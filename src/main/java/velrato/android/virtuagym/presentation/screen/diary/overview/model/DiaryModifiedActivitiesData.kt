/*
 * Bundles the details of a changed diary activity, such as its view type, count, plan ids, event
 * or video, into one Serializable value. Every property has a default, and timestamp defaults to
 * the creation time.
 */
package velrato.android.virtuagym.presentation.screen.diary.overview.model

import velrato.android.common.data.unit.Timestamp
import velrato.android.ui.activity.presentation.screen.activity.browser.Flow
import java.io.Serializable

data class DiaryModifiedActivitiesData(
    val timestamp: Timestamp = Timestamp.Factory.now(),
    val diaryViewType: Int = 0,
    val amountOfActivities: Int = 0,
    val planInstanceLocalId: Long = 0L,
    val planInstanceRemoteId: Long = 0L,
    val eventId: String = "",
    val eventName: String = "",
    val eventFlow: Flow = Flow.EVENT_BOOKED,
    val videoId: Long = 0L,
    val isMultiDayPlan: Boolean = false,
): Serializable
