/*
 * Holds one serializable diary row that summarises a day's activities, their completion counts and
 * an optional training session.
 */
package velrato.android.virtuagym.presentation.screen.diary.overview.model

import velrato.android.common.data.unit.Timestamp
import java.io.Serializable

data class DiaryActivitiesItem(
    val hasMenuActions: Boolean,
    override val timestamp: Timestamp,
    val amountOfActivities: Int,
    val amountOfDoneActivities: Int,
    val amountOfExternalActivities: Int,
    val thumbs: List<String>,
    val activityName: String?,
    val trainingSessionGuid: String?,
    val trainingSessionCompleted: Boolean,
    val trainingSessionHasHeartRate: Boolean,
    var hasUpdatedData: Boolean,
    override var isFullGrid: Boolean,
    override var isNewAdded: Boolean
) : DiaryDayItem, DoableDiaryItem, Serializable {
    /**
     * Computed once at construction. Zero activities with zero done counts as done, while 3 of 5
     * done stays false unless the session is completed.
     */
    override val isDone: Boolean = amountOfDoneActivities >= amountOfActivities || trainingSessionCompleted

    override val viewType: Int
        get() = DiaryViewType.ACTIVITIES

    override fun clearNewAdded() {
        isNewAdded = false
    }

    override val uniqueId: Long get() =
        try {
            // A GUID with 15 digits yields its last 5 digits as the id. With 10 or fewer digits,
            // or a null GUID, it falls back to viewType.
            trainingSessionGuid?.filter { it.isDigit() }?.substring(10)?.toLong() ?: viewType.toLong()
        } catch (t: Throwable) {
            viewType.toLong()
        }
}
