/*
 * Maps one measured value and its type name to a body metric stamped with the current time,
 * through the injected factory. An IllegalArgumentException from the factory, such as for an
 * unknown type, gives null instead of failing.
 */
package velrato.android.virtuagym.presentation.screen.measurement.result.model

import velrato.android.common.data.unit.Timestamp
import velrato.android.features.progress.domain.model.bodymetric.BodyMetric
import velrato.android.features.progress.domain.model.bodymetric.BodyMetricFactory
import javax.inject.Inject

/**
 * Turns one value of a scale measurement into a body metric of today, not yet synced; a type
 * without a definition gives null.
 */
class NeoHealthOnyxMeasurementMapper @Inject constructor() {

    @Inject
    lateinit var bodyMetricFactory: BodyMetricFactory

    suspend fun mapToBodyMetric(type: String, value: Float): BodyMetric? =
        try {
            // bodyMetricFactory must be injected before the first call, or reading the lateinit
            // field throws.
            bodyMetricFactory.createBodyMetric(type, value, Timestamp.Factory.now(), false)
        } catch (e: IllegalArgumentException) {
            null
        }
}
