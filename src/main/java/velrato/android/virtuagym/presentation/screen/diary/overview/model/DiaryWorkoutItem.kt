/*
 * Holds one workout plan day for the diary overview, with its activity counts and training session
 * state. It works out its done status from these, uses the local plan instance id as its identity
 * and reports the workout view type. Only isFullGrid and isNewAdded can change after construction.
 */
package velrato.android.virtuagym.presentation.screen.diary.overview.model

import velrato.android.common.data.unit.Timestamp

import java.io.Serializable

/**
 * isDone is fixed at construction, so zero activities (0 >= 0) already count as done, and copy()
 * works it out again from the new values.
 */
data class DiaryWorkoutItem(
        val hasMenuActions: Boolean,
        override val timestamp: Timestamp,
        val amountOfActivities: Int,
        val amountOfDoneActivities: Int,
        val amountOfExternalActivities: Int,
        val planInstanceLocalId: Long,
        val planInstanceRemoteId: Long,
        val planDayId: Int,
        val planName: String,
        val planThumbId: String,
        val planCurrentDay: Int,
        val planTotalDays: Int,
        val dayName: String?,
        val planDescription: String,
        val trainingSessionGuid: String?,
        val trainingSessionCompleted: Boolean,
        val trainingSessionHasHeartRate: Boolean,
        override var isFullGrid: Boolean,
        override var isNewAdded: Boolean) : DiaryDayItem, DoableDiaryItem, Serializable {

    // Done when all activities are done or the training session was completed.
    override val isDone: Boolean = amountOfDoneActivities >= amountOfActivities || trainingSessionCompleted

    /**
     * planDayId is not part of the id, so entries for different days of one plan instance share
     * it.
     */
    override val uniqueId: Long
        get() = planInstanceLocalId

    override val viewType: Int get() {
        return DiaryViewType.WORKOUT
    }

    override fun clearNewAdded() {
        isNewAdded = false
    }
}
