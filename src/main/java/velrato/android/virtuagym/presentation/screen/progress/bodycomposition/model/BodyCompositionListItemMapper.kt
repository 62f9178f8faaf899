/*
 * Turns a stored BodyMetric into a display item in three steps: it looks up the definition by
 * type, formats the value with its unit, and takes the color from the inherited getColorForType.
 * Any exception in any step is logged and returns null, so callers must drop null results. The
 * repository, the formatter and the parent's context must be injected before the first call.
 */
package velrato.android.virtuagym.presentation.screen.progress.bodycomposition.model

import velrato.android.features.progress.domain.model.bodymetric.BodyMetric
import velrato.android.features.progress.domain.model.bodymetricdefinition.BodyMetricDefinitionRepository
import velrato.android.features.progress.presentation.screen.detail.model.BodyMetricValueUnitFormatter
import velrato.android.logging.Logger
import javax.inject.Inject

class BodyCompositionListItemMapper @Inject constructor() : BodyCompositionMapper() {

    @Inject
    lateinit var repository: BodyMetricDefinitionRepository

    @Inject
    lateinit var bodyMetricValueUnitFormatter: BodyMetricValueUnitFormatter

    suspend fun fromBodyMetric(bodyMetric: BodyMetric): BodyCompositionListItem? {
        val metricDefinition = try {
            // A missing definition raises a NullPointerException at !!, which the catch turns into
            // a logged null.
            repository.getByType(bodyMetric.type)!!
        } catch (exception: Exception) {
            Logger.recordException(exception)
            return null
        }

        val valueText =  try {
            bodyMetricValueUnitFormatter.format(bodyMetric, metricDefinition)
        } catch (exception: Exception) {
            Logger.recordException(exception)
            return null
        }

        return try {
            // getColorForType throws if the parent's context was never injected, and that also
            // ends in a logged null.
            BodyCompositionListItem(
                bodyMetricType = bodyMetric.type,
                description = metricDefinition.name,
                valueText = valueText,
                color = getColorForType(bodyMetric.type)
            )
        } catch (exception: Exception) {
            Logger.recordException(exception)
            null
        }
    }
}
