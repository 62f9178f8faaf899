/*
 * Saves a weight the user entered as a body metric. saveWeight builds a metric of type "weight"
 * with the current time, reports an analytics action, and then writes the metric through the data
 * mapper. The three collaborators are field-injected, so they must be set before saveWeight runs.
 */
package velrato.android.features.progress.domain.model.bodymetric

import velrato.android.common.data.analytics.AnalyticsEvent
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.analytics.AnalyticsParameterBuilder
import velrato.android.common.data.analytics.AnalyticsParameterEvent
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.data.unit.Weight
import velrato.android.features.progress.domain.db.bodymetric.BodyMetricDataMapper
import velrato.android.logging.Logger
import javax.inject.Inject

class BodyMetricWeightInteractor @Inject constructor() {

    @Inject
    lateinit var bodyMetricFactory: BodyMetricFactory

    @Inject
    lateinit var bodyMetricDataMapper: BodyMetricDataMapper

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    suspend fun saveWeight(weight: Weight) {
        try {
            val bodyMetric = bodyMetricFactory.createBodyMetric(
                "weight",
                weight.amount,
                Timestamp.Factory.now(),
                true
            )

            // Tracking runs before the insert, so the analytics event is still sent if the insert
            // then throws.
            trackBodyMetricAdded(bodyMetric)

            bodyMetricDataMapper.insert(bodyMetric)
        } catch (e: Exception) {
            // Any failure in creating, tracking or inserting is logged and swallowed, so callers
            // get no sign that nothing was saved.
            Logger.recordException(e)
        }
    }

    fun trackBodyMetricAdded(bodyMetric: BodyMetric) {
        val parameters = AnalyticsParameterBuilder()
        parameters.putParameter(
            AnalyticsParameterEvent.CONTENT_NAME,
            bodyMetric.type
        )
        parameters.putParameter(
            AnalyticsParameterEvent.SOURCE,
            "intake"
        )
        analyticsInteractor.trackActionWithParameters(
            AnalyticsEvent.ACTION_ADD_BODY_METRIC_MEASUREMENT,
            parameters
        )
    }
}
