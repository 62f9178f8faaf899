/*
 * Creates and stores a new activity entry for a GPS tracking session. The entry gets the given
 * duration, zero distance, speed and calories, no sets, and is marked done. All collaborators are
 * injected into lateinit fields, so they must be set before createActivityInstance runs. The
 * active user and the current time decide which day's ordering the new entry joins.
 */
package velrato.android.ui.activity.presentation.screen.training.gpstracking.model

import velrato.android.activity_core.domain.db.activity.ActivityDataMapper
import velrato.android.activity_core.domain.db.activity.ActivityRepository
import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.domain.model.activity.ActivityFactory
import velrato.android.activity_core.domain.model.activity.set.SetType
import velrato.android.activity_core.domain.model.activitydefinition.ActivityDefinition
import velrato.android.activity_core.trainingsessions.domain.GpsCardioSessionInteractor
import velrato.android.activity_core.trainingsessions.domain.HeartRateCardioSessionInteractor
import velrato.android.common.data.unit.Distance
import velrato.android.common.data.unit.DistanceUnit
import velrato.android.common.data.unit.Speed
import velrato.android.common.data.unit.SpeedUnit
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.conversion.Duration
import javax.inject.Inject

class GpsTrackingInteractor @Inject constructor() {

    @Inject
    lateinit var heartRateCardioSessionInteractor: HeartRateCardioSessionInteractor

    @Inject
    lateinit var gpsCardioSessionInteractor: GpsCardioSessionInteractor

    @Inject
    lateinit var activityFactory: ActivityFactory

    @Inject
    lateinit var activityRepository: ActivityRepository

    @Inject
    lateinit var activityDataMapper: ActivityDataMapper

    @Inject
    lateinit var userDetails: UserDetails

    /**
     * Reads the active user and the current time, asks the repository for the next order on that
     * day, builds the activity through the factory, hands it to insertActivity, and returns that
     * same object. It suspends while the order lookup runs.
     */
    suspend fun createActivityInstance(activityDefinition: ActivityDefinition, duration: Duration): Activity {
        val userId = userDetails.activeUserId
        val now = Timestamp.Factory.now()
        // The order is looked up before the activity is built because the factory needs it. The
        // lookup uses the same timestamp, so the new entry is placed on today's list.
        val order = activityRepository.findNextOrderForDayAsync(userId, now)
        val newActivity = activityFactory.createActivity(
            activityDefinitionId = activityDefinition.remoteId,
            duration = duration,
            distance = Distance(0f, DistanceUnit.KM),
            speed = Speed(0f, SpeedUnit.KPH),
            calories = 0,
            order = order,
            sets = emptyList(),
            setType = SetType.REPS,
            definition = activityDefinition,
            done = true
        )
        // The activity is passed to insertActivity before it is returned to the caller.
        ActivityDataMapper.insertActivity(newActivity)
        return newActivity
    }

}
