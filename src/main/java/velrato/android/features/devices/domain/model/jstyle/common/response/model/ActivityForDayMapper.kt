package velrato.android.features.devices.domain.model.jstyle.common.response.model

import velrato.android.features.devices.domain.model.jstyle.common.service.Activity
import velrato.android.features.progress.domain.model.bodymetric.BodyMetric
import velrato.android.features.progress.domain.model.bodymetric.BodyMetricFactory
import javax.inject.Inject

/**
 * Turns one value of a band's day summary into a body metric of that day.
 */
class ActivityForDayMapper @Inject constructor() {

    @Inject
    lateinit var bodyMetricFactory: BodyMetricFactory

    /**
     * Returns null when the day has no such value (nothing above zero); the summary carries no
     * sleep, which comes from the detailed days.
     */
    fun getBodyMetricFromActivity(day: ActivityForDay, activity: Activity): BodyMetric? {
        val value = when (activity) {
            Activity.STEPS -> day.totalSteps.toFloat()
            Activity.DISTANCE -> day.distanceKm
            Activity.CALORIES -> day.calories.toFloat()
            Activity.HOURS_ACTIVE -> day.durationMinutes / 60f
            Activity.SLEEP_HOURS -> return null
        }
        if (value <= 0f) {
            return null
        }
        return bodyMetricFactory.generateBlocking(activity.bodyMetricType, value, day.timestamp)
    }
}
