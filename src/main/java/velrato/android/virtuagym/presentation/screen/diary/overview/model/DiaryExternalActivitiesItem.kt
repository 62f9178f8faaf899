/*
 * Shows a group of externally sourced activities as one diary row, summed up by a count, thumbnail
 * list, name and origin.
 */
package velrato.android.virtuagym.presentation.screen.diary.overview.model

import velrato.android.activity_core.domain.model.activity.ExternalOrigin
import velrato.android.common.data.unit.Timestamp

data class DiaryExternalActivitiesItem(
    override val timestamp: Timestamp,
    val amountOfExternalActivities: Int,
    val thumbs: List<String>,
    val externalActivityName: String?,
    val externalOrigin: ExternalOrigin?,
    override var isFullGrid: Boolean = true,
    override var isNewAdded: Boolean = false
) : DiaryDayItem, DoableDiaryItem {

    override val viewType: Int
        get() = DiaryViewType.EXTERNAL_ACTIVITIES

    /**
     * Uses the row type as its id, so every item of this kind shares one uniqueId.
     */
    override val uniqueId: Long
        get() = viewType.toLong()

    /**
     * Fixed at construction rather than computed.
     */
    override val isDone: Boolean = true


    override fun clearNewAdded() {
        isNewAdded = false
    }

}
