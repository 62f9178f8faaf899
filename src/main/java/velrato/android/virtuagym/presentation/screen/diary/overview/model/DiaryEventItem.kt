/*
 * Holds one scheduled club event as a diary row; its row type, identity and done state are derived
 * from its fields on each read.
 */
package velrato.android.virtuagym.presentation.screen.diary.overview.model

import velrato.android.common.data.unit.Timestamp

data class DiaryEventItem(
    override val timestamp: Timestamp,
    val eventId: String,
    val activityId: Int,
    val clubId: Long,
    val eventThumbnail: String?,
    val eventName: String?,
    val startTime: Timestamp,
    val endTime: Timestamp,
    val isDeleted: Boolean,
    val trainingSessionHasHeartRate: Boolean,
    override var isFullGrid: Boolean = true,
    override var isNewAdded: Boolean = false
) : DiaryDayItem, DoableDiaryItem {

    override val viewType: Int
        get() = DiaryViewType.EVENT

    /**
     * Identity comes from the activity definition, so two events sharing an activityId report the
     * same uniqueId.
     */
    override val uniqueId: Long
        get() = activityId.toLong()

    /**
     * Compares against the current clock on each read, so the same item turns done once endTime
     * passes.
     */
    override val isDone: Boolean
        get() = Timestamp.now().isAfter(endTime)


    override fun clearNewAdded() {
        isNewAdded = false
    }
}
