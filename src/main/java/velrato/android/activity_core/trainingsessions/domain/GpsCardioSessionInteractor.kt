/*
 * Recomputes a cardio activity's distance from a GPS track, leaving out movement recorded during
 * pauses, then refreshes calories and speed and saves those fields. Pause frames store offsets in
 * seconds from the session start timestamp. isPointInPauseFrame turns those offsets into absolute
 * epoch seconds and checks a single point against them. updateCardioActivityBasedOnGpsDistance
 * walks the points in order, adds up the segments that lie fully outside pauses, and writes the
 * totals through ActivityDataMapper.
 */
package velrato.android.activity_core.trainingsessions.domain

import android.content.ContentValues
import velrato.android.activity_core.domain.db.activity.ActivityDataMapper
import velrato.android.activity_core.domain.db.activity.ActivityTable
import velrato.android.activity_core.domain.db.activitydefinition.ActivityDefinitionRepository
import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.domain.model.activityinfo.ActivityCalorieCalculator
import velrato.android.activity_core.domain.model.activityinfo.ActivityInfo
import velrato.android.activity_core.trainingsessions.model.TrainingSessionPauseTimeFrame
import velrato.android.common.data.unit.Distance
import velrato.android.common.data.unit.DistanceUnit
import velrato.android.common.data.unit.Timestamp
import velrato.android.gps_tracking.domain.model.gpspoint.GpsPoint
import javax.inject.Inject

class GpsCardioSessionInteractor @Inject constructor() {

    @Inject
    lateinit var activityDataMapper: ActivityDataMapper

    @Inject
    lateinit var activityCalorieCalculator: ActivityCalorieCalculator

    @Inject
    lateinit var activityDefinitionRepository: ActivityDefinitionRepository

    /**
     * Returns true when the point falls in any frame's half-open window from start to end.
     * Example: with the session starting at 1000 s and a frame of 60 to 120, points at 1060 to
     * 1119 count as paused and 1120 does not. A null list gives false. Every frame must have
     * pauseEnd set.
     */
    fun isPointInPauseFrame(timestamp: Timestamp, point: GpsPoint, pauseTimeFrames: List<TrainingSessionPauseTimeFrame>?): Boolean {
        var isInPause = false
        pauseTimeFrames?.forEach { timeFrame ->
            val timeStart = timestamp.toEpochSeconds() + timeFrame.pauseStart
            val timeEnd = timestamp.toEpochSeconds() + timeFrame.pauseEnd!!

            if ((point.timestampSeconds >= timeStart) && (point.timestampSeconds < timeEnd)) {
                isInPause = true
            }
        }
        return isInPause
    }

    suspend fun updateCardioActivityBasedOnGpsDistance(timestamp: Timestamp, points: ArrayList<GpsPoint>, activity: Activity, pauseTimeFrames: List<TrainingSessionPauseTimeFrame>?) {
        // check if activity is cardio
        val activityDefinition = activityDefinitionRepository.findByRemoteIdAsync(activity.definitionRemoteId)
        if (activityDefinition != null) {
            val activityInfo = ActivityInfo(activity, activityDefinition)
            // An empty track or a non-cardio definition leaves the activity and the database
            // untouched.
            if (points.isNotEmpty() && activityInfo.definition.isCardio()) {

                // calculate new distance
                var distance = 0f
                var previousPoint = points.first()
                // Seeding with the first point means the first loop pass pairs that point with
                // itself and adds zero distance.
                var isPointInPause = isPointInPauseFrame(timestamp, previousPoint, pauseTimeFrames)

                // We iterate in order to avoid calculating the distance between a frame and the frame that belongs to the next pause. 
                for (point in points) {
                    val isInPauseFrame = isPointInPauseFrame(timestamp, point, pauseTimeFrames)
                    // A segment counts only when both endpoints lie outside pauses. For points A
                    // (outside), B (paused), C (outside), both A–B and B–C are skipped, so the
                    // jump across a pause is never added.
                    if (!isInPauseFrame && !isPointInPause) {
                        distance += previousPoint.distanceTo(point, true).toFloat()
                    }
                    previousPoint = point
                    isPointInPause = isInPauseFrame
                }

                // set it on the ActivityInfo class
                activityInfo.activity!!.distance = Distance(distance / 1000, DistanceUnit.KM)

                // update calories
                activityInfo.activity.kcal =
                        activityCalorieCalculator.calculateCalories(activityInfo)

                // update speed since we changed the distance
                activityInfo.activity.recalculateSpeed()

                // refresh activity in the database
                val contentValues = ContentValues()
                // The stored distance is the summed segment length divided by 1000 and tagged as
                // KM. Calories and speed were recomputed after the new distance was set, so these
                // values agree with it.
                contentValues.put(ActivityTable.distanceColumn, activityInfo.activity.distance.value)
                contentValues.put(ActivityTable.kcalColumn, activityInfo.activity.kcal)
                contentValues.put(ActivityTable.speedColumn, activityInfo.activity.speed.value)
                contentValues.put(ActivityTable.dirtyColumn, if (activityInfo.activity.dirty) 1 else 0)
                contentValues.put(ActivityTable.modifiedColumn, activityInfo.activity.modified.toMillis())
                // Only the distance, kcal, speed, dirty and modified columns are written; the
                // other activity columns stay as they are.
                activityDataMapper.updateActivityAsync(activityInfo.activity, contentValues)
            }
        }
    }
}
