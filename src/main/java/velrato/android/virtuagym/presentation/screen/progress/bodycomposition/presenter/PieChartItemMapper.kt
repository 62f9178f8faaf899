/*
 * create builds one PieChartItem from a body metric. The colour comes from the base mapper's
 * getColorForType, and the label is the name of the definition looked up by the metric's type. The
 * value is converted to the user's unit system by the converter. A type without a definition gives
 * a null label.
 */
package velrato.android.virtuagym.presentation.screen.progress.bodycomposition.presenter

import velrato.android.features.progress.domain.model.bodymetric.BodyMetric
import velrato.android.features.progress.domain.model.bodymetric.BodyMetricUnitSystemConverter
import velrato.android.features.progress.domain.model.bodymetricdefinition.BodyMetricDefinitionRepository
import velrato.android.features.progress.presentation.widget.bodycomposition.PieChartItem
import velrato.android.virtuagym.presentation.screen.progress.bodycomposition.model.BodyCompositionMapper
import javax.inject.Inject

/**
 * One slice of the body composition pie: the metric's value in the user's unit, in the colour of
 * its type, labelled with the metric's name.
 */
class PieChartItemMapper @Inject constructor() : BodyCompositionMapper() {

    @Inject
    lateinit var bodyMetricDefinitionRepository: BodyMetricDefinitionRepository

    @Inject
    lateinit var unitSystemConverter: BodyMetricUnitSystemConverter

    /**
     * position is the slice's place in the pie, counted from 0.
     */
    suspend fun create(metric: BodyMetric, position: Float): PieChartItem {
        // Suspends for the repository lookup; the safe call leaves label null when getByType finds
        // nothing.
        val label = bodyMetricDefinitionRepository.getByType(metric.type)?.name
        return PieChartItem(getColorForType(metric.type), label, unitSystemConverter.getValue(metric))
    }
}
