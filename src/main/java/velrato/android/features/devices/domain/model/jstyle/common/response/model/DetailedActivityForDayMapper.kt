package velrato.android.features.devices.domain.model.jstyle.common.response.model

import velrato.android.common.data.unit.Timestamp
import velrato.android.features.devices.domain.model.jstyle.common.service.Activity
import velrato.android.features.progress.domain.model.bodymetric.BodyMetric
import velrato.android.features.progress.domain.model.bodymetric.BodyMetricFactory
import javax.inject.Inject

/**
 * Turns minutes counted from a band's detailed day (sleep) into a body metric in hours.
 */
class DetailedActivityForDayMapper @Inject constructor() {

    @Inject
    lateinit var bodyMetricFactory: BodyMetricFactory

    fun getBodyMetricFromActivity(activity: Activity, minutes: Int, timestamp: Timestamp): BodyMetric =
        bodyMetricFactory.generateBlocking(activity.bodyMetricType, minutes / 60f, timestamp)
}
