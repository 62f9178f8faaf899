package velrato.android.features.devices.domain.model.jstyle.common.service

import velrato.android.activity_core.domain.db.activity.ActivityRepository
import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.domain.model.activity.set.SetType
import velrato.android.common.data.unit.Distance
import velrato.android.common.data.unit.DistanceUnit
import velrato.android.common.data.unit.Speed
import velrato.android.common.data.unit.SpeedUnit
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.conversion.DistanceConverter
import velrato.android.common.domain.conversion.Duration
import velrato.android.features.devices.domain.model.BluetoothDevice
import velrato.android.features.devices.domain.model.jstyle.common.response.model.ActivityForDay
import kotlinx.coroutines.runBlocking
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Builds the done activities a band's day gives: a walk with the day's steps and a sleep, both
 * marked as coming from the band, placed after the day's other activities.
 */
class JStyleActivityFactory @Inject constructor() {

    @Inject lateinit var activityRepository: ActivityRepository
    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var distanceUnit: DistanceUnit
    @Inject lateinit var speedUnit: SpeedUnit
    @Inject lateinit var distanceConverter: DistanceConverter
    @Inject lateinit var model: BluetoothDevice.Model

    /** The day's distance in the user's unit. */
    fun distanceOf(day: ActivityForDay): Distance =
        if (distanceUnit == DistanceUnit.KM) Distance(day.distanceKm, DistanceUnit.KM)
        else Distance(distanceConverter.kmToMiles(day.distanceKm), DistanceUnit.MILES)

    fun createStepsActivity(day: ActivityForDay): Activity =
        create(WALKING_DEFINITION_ID, day.timestamp, Duration(day.durationMinutes.toLong(), TimeUnit.MINUTES)).apply {
            steps = day.totalSteps
            kcal = day.calories
            distance = distanceOf(day)
            recalculateSpeed()
        }

    fun createSleepActivity(minutes: Int, timestamp: Timestamp): Activity =
        create(SLEEPING_DEFINITION_ID, timestamp, Duration(minutes.toLong(), TimeUnit.MINUTES))

    private fun create(definitionId: Long, timestamp: Timestamp, duration: Duration): Activity {
        val userId = userDetails.getActiveUserId()
        val day = timestamp.noon()
        val order = runBlocking { activityRepository.findNextOrderForDayAsync(userId, day) }
        return Activity(
            null, null, definitionId, userId, null, null, duration, true, 0,
            Speed(0f, speedUnit), Distance(0f, distanceUnit), null, null, null, null, null,
            order, day, Timestamp.Factory.now(), emptyList(), SetType.REPS, null, null,
            null, model.externalOrigin, false, null, null, null, true, false, null, null
        )
    }

    companion object {
        const val WALKING_DEFINITION_ID = 161L
        const val SLEEPING_DEFINITION_ID = 145L
    }
}
