package velrato.android.features.devices.domain.model.jstyle.common.service

import velrato.android.activity_core.domain.db.activity.ActivityDataMapper
import velrato.android.activity_core.domain.db.activity.ActivityRepository
import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.common.data.unit.DistanceUnit
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.conversion.Duration
import velrato.android.features.devices.domain.model.BluetoothDevice
import velrato.android.features.devices.domain.model.jstyle.common.response.model.ActivityForDay
import kotlinx.coroutines.runBlocking
import rx.Single
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Writes a band's days as activities of the user. Each Single does its work when subscribed, so
 * singles zipped in order run in that order.
 */
class JStyleActivityInteractor @Inject constructor() {

    @Inject lateinit var activityRepository: ActivityRepository
    @Inject lateinit var activityDataMapper: ActivityDataMapper
    @Inject lateinit var distanceUnit: DistanceUnit
    @Inject lateinit var jStyleActivityFactory: JStyleActivityFactory
    @Inject lateinit var model: BluetoothDevice.Model

    /** The band's activities of the day with the given definition. */
    private fun findBandActivities(uid: Long, timestamp: Timestamp, definitionId: Long): List<Activity> {
        val found = runBlocking { activityRepository.findByExternalOriginOnDay(uid.toInt(), timestamp, model.externalOrigin.technicalName) }
        return (found as? List<*>).orEmpty().filterIsInstance<Activity>().filter { it.definitionRemoteId == definitionId }
    }

    /** Removes the band's step activities of the day, so its summary is written anew. */
    fun removeActivitiesForDay(uid: Long, timestamp: Timestamp): Single<Int> = Single.fromCallable {
        findBandActivities(uid, timestamp, JStyleActivityFactory.WALKING_DEFINITION_ID)
            .fold(0) { removed, activity -> removed + ActivityDataMapper.updateOrDelete(activity).toBlocking().value() }
    }

    fun createOrUpdateStepsActivityForDay(uid: Long, timestamp: Timestamp, day: ActivityForDay): Single<Int> = Single.fromCallable {
        val existing = findBandActivities(uid, timestamp, JStyleActivityFactory.WALKING_DEFINITION_ID).firstOrNull()
        if (existing == null) {
            runBlocking { ActivityDataMapper.insertActivity(jStyleActivityFactory.createStepsActivity(day)) }
        } else {
            existing.steps = day.totalSteps
            existing.kcal = day.calories
            existing.distance = jStyleActivityFactory.distanceOf(day)
            existing.duration = Duration(day.durationMinutes.toLong(), TimeUnit.MINUTES)
            existing.recalculateSpeed()
            existing.markModified()
            activityDataMapper.updateActivity(existing).toBlocking().value()
        }
    }

    fun createOrUpdateSleepActivityForDay(uid: Long, minutes: Int, timestamp: Timestamp?): Single<Int> = Single.fromCallable {
        if (timestamp == null) {
            return@fromCallable 0
        }
        val existing = findBandActivities(uid, timestamp, JStyleActivityFactory.SLEEPING_DEFINITION_ID).firstOrNull()
        if (existing == null) {
            runBlocking { ActivityDataMapper.insertActivity(jStyleActivityFactory.createSleepActivity(minutes, timestamp)) }
        } else {
            existing.duration = Duration(minutes.toLong(), TimeUnit.MINUTES)
            existing.markModified()
            activityDataMapper.updateActivity(existing).toBlocking().value()
        }
    }
}
