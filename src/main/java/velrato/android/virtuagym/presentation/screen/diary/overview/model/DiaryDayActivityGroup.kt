/*
 * Immutable summary of one diary day's activity group, built from a cursor row by
 * DiaryDayInfoMapper. It carries counts, thumbnails, plan details, video-workout ids and
 * training-session data, and derives a few convenience values from them.
 */
package velrato.android.virtuagym.presentation.screen.diary.overview.model

import velrato.android.common.data.unit.Timestamp
import velrato.android.gps_tracking.domain.model.gpspoint.GpsPathPoint

data class DiaryDayActivityGroup(
    val timestamp: Timestamp,
    val amountOfSingleActivities: Int,
    val singleActivitiesThumbs: List<String>,
    val singleActivityName: String?,
    val singleActivityDurationInSeconds: Long,
    val amountOfActivitiesInPlan: Int,
    val amountOfDoneActivities: Int,
    val amountOfExternalActivities: Int,
    val externalActivitiesThumbs: List<String>,
    val externalActivityName: String?,
    val externalActivityOrigin: String?,
    val totalSteps: Int,
    val planInstanceLocalId: Long,
    val planInstanceRemoteId: Long,
    val planName: String,
    val planThumbId: String,
    val dayNames: List<String>,
    val planDescription: String,
    val planDayId: Int,
    val vodVideoWorkoutInstanceIds: List<Long>,
    val clubVideoWorkoutInstanceIds: List<Long>,
    val amountOfDoneVideoWorkouts: Int,
    val trainingSessionGuid: String?,
    val trainingSessionIsCompleted: Boolean,
    val trainingSessionHasHeartRate: Boolean,
    val trainingSessionCardioGpsPath: List<GpsPathPoint>,
    val trainingSessionUsesPace: Boolean
) {

    /**
     * Computed once at construction as the sum of both id lists, so 2 VOD ids plus 1 club id give
     * 3.
     */
    val amountOfVideoWorkouts = vodVideoWorkoutInstanceIds.size + clubVideoWorkoutInstanceIds.size

    fun hasVideoWorkouts(): Boolean {
        return vodVideoWorkoutInstanceIds.isNotEmpty() || clubVideoWorkoutInstanceIds.isNotEmpty()
    }

    fun hasPlanInstance(): Boolean {
        // Either id being positive counts as a plan instance, so a plan known only locally or only
        // remotely still qualifies; zero or negative ids in both mean no plan.
        return planInstanceLocalId > 0 || planInstanceRemoteId > 0
    }
}
