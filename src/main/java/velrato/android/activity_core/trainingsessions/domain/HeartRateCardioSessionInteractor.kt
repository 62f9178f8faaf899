/*
 * Sets a cardio activity's duration to the time span covered by its heart-rate readings, then
 * recalculates calories and speed and saves those fields. The activity definition is looked up by
 * remote id first. Nothing changes when the definition is missing, the activity is not cardio, or
 * there are no readings.
 */
package velrato.android.activity_core.trainingsessions.domain

import android.content.ContentValues
import velrato.android.activity_core.domain.db.activity.ActivityDataMapper
import velrato.android.activity_core.domain.db.activity.ActivityTable
import velrato.android.activity_core.domain.db.activitydefinition.ActivityDefinitionRepository
import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.domain.model.activityinfo.ActivityCalorieCalculator
import velrato.android.activity_core.domain.model.activityinfo.ActivityInfo
import velrato.android.common.domain.conversion.Duration
import velrato.android.features.heartrate.domain.model.HeartRate
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class HeartRateCardioSessionInteractor @Inject constructor() {

    @Inject
    lateinit var activityDataMapper: ActivityDataMapper

    @Inject
    lateinit var activityCalorieCalculator: ActivityCalorieCalculator

    @Inject
    lateinit var activityDefinitionRepository: ActivityDefinitionRepository

    /**
     * Suspends on the repository lookup and on the database update.
     */
    suspend fun updateCardioActivityBasedOnHeartRateDuration(heartRates: List<HeartRate>, activity: Activity) {
        // check if activity is cardio
        val activityDefinition = activityDefinitionRepository.findByRemoteIdAsync(activity.definitionRemoteId)
        if (activityDefinition != null) {
            val activityInfo = ActivityInfo(activity, activityDefinition)
            if (heartRates.isNotEmpty() && activityInfo.definition.isCardio()) {
                // calculate new duration
                val firstTimestamp = heartRates.first().timestamp
                // Only the first and last readings are used, so the list must be in time order.
                // Example: readings at 1000 s and 1900 s give 900 seconds, and a single reading
                // gives 0.
                val lastTimestamp = heartRates.last().timestamp
                val duration = Duration(lastTimestamp.toEpochSeconds() - firstTimestamp.toEpochSeconds(), TimeUnit.SECONDS)

                // set it on the ActivityInfo class
                activityInfo.activity!!.duration = duration

                // update calories
                activityInfo.activity.kcal =
                        activityCalorieCalculator.calculateCalories(activityInfo)

                // update speed since we changed the duration
                activityInfo.activity.recalculateSpeed()

                // refresh activity in the database
                val contentValues = ContentValues()
                // Duration is stored as total seconds. kcal and speed were computed after the
                // duration was replaced, so all three stored values agree.
                contentValues.put(ActivityTable.durationColumn, activityInfo.activity.duration.totalSeconds)
                contentValues.put(ActivityTable.kcalColumn, activityInfo.activity.kcal)
                contentValues.put(ActivityTable.speedColumn, activityInfo.activity.speed.value)
                contentValues.put(ActivityTable.dirtyColumn, if (activityInfo.activity.dirty) 1 else 0)
                contentValues.put(ActivityTable.modifiedColumn, activityInfo.activity.modified.toMillis())
                // Only the duration, kcal, speed, dirty and modified columns are written; the
                // distance is left as it was.
                activityDataMapper.updateActivityAsync(activityInfo.activity, contentValues)
            }
        }
    }
}
