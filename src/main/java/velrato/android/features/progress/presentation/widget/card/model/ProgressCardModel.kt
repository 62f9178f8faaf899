/*
 * Loads what a progress card needs for one body metric type on the IO dispatcher. It gets the
 * definition, falling back to weight for an unknown type, and the selected time frame. It then
 * loads the active user's metrics in that frame, builds graph entries and computes the change
 * between the first and last metric. All collaborators are field-injected, so fetchData may only
 * run after injection. Result bundles these values for the caller.
 */
package velrato.android.features.progress.presentation.widget.card.model

import velrato.android.common.data.unit.WeightUnit
import velrato.android.common.domain.UserDetails
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.common.presentation.widget.graph.GraphDayEntries
import velrato.android.common.presentation.widget.graph.TimeFrame
import velrato.android.common.presentation.widget.picker.Increment
import velrato.android.features.progress.domain.db.bodymetric.BodyMetricRepository
import velrato.android.features.progress.domain.model.bodymetric.BodyMetric
import velrato.android.features.progress.domain.model.bodymetric.BodyMetricMapper
import velrato.android.features.progress.domain.model.bodymetric.BodyMetricUnitSystemConverter
import velrato.android.features.progress.domain.model.bodymetricdefinition.BodyMetricDefinition
import velrato.android.features.progress.domain.model.bodymetricdefinition.BodyMetricDefinitionRepository
import velrato.android.features.progress.presentation.screen.detail.model.graph.TimeFrameSelector
import velrato.android.logging.Logger
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import javax.inject.Inject

class ProgressCardModel @Inject constructor() {

    /**
     * Output of fetchData; delta is null when fewer than two metrics were found.
     */
    class Result(
        val definition: BodyMetricDefinition,
        val metrics: List<BodyMetric>,
        val entries: GraphDayEntries,
        val delta: Float?,
        val selectedTimeFrame: TimeFrame
    )

    @Inject
    lateinit var bodyMetricMapper: BodyMetricMapper

    @Inject
    lateinit var definitionRepository: BodyMetricDefinitionRepository

    @Inject
    lateinit var bodyMetricRepository: BodyMetricRepository

    @Inject
    lateinit var bodyMetricUnitSystemConverter: BodyMetricUnitSystemConverter

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var timeFrameSelector: TimeFrameSelector

    @Inject
    lateinit var resourceRetriever: ResourceRetriever

    private suspend fun fetchBodyMetricDefinition(
        type: String
    ): BodyMetricDefinition {
        // An unknown type is logged and replaced by a locally built weight definition instead of
        // failing.
        return definitionRepository.getByType(type) ?: run {
            Logger.recordMessage("Invalid selected bodymetric type : $type")
            // Unknown type: fall back to the weight definition
            BodyMetricDefinition(
                "weight",
                resourceRetriever.getString(R.string.weight),
                BodyMetricDefinition.UnitType.WEIGHT,
                WeightUnit.KG.initial,
                WeightUnit.LBS.initial,
                100,
                300f,
                100f,
                800f,
                Increment.create(0.1f),
                false,
                false
            )
        }
    }

    private suspend fun generateTimeframesForType(
        definition: BodyMetricDefinition
    ): TimeFrame {
        val timeframes = timeFrameSelector.generateTimeframesForType(
            definition
        )
        // Returns the selector's timeFrames entry at its selected index; an index outside that
        // list throws IndexOutOfBoundsException.
        return timeFrameSelector.timeFrames[timeFrameSelector.getSelectedTimeFrameIndex()]
    }

    suspend fun fetchData(
        type: String
    ): Result {
        // Runs the repository reads and conversions on the IO dispatcher and returns the Result to
        // the caller's context.
        return withContext(Dispatchers.IO) {
            val definition = fetchBodyMetricDefinition(
                type = type
            )
            val timeFrame = generateTimeframesForType(
                definition = definition
            )
            // Metrics are scoped to the definition's type, the chosen time frame and the active
            // user.
            val metrics = bodyMetricRepository.getByTypeWithinTimeFrame(
                definition.type, timeFrame, userDetails.getActiveUserId()
            )
            val entries = bodyMetricMapper.toGraphDayEntries(metrics, definition)

            var delta: Float? = null

            // With zero or one metric there is nothing to compare, so delta stays null.
            if (metrics.size >= 2) {
                val first = metrics.first()
                val last = metrics.last()

                // Both ends go through the same converter, so the difference is in one unit.
                val firstConvertedValue: Float = bodyMetricUnitSystemConverter.convertValue(
                    first, definition
                )
                val lastConvertedValue: Float = bodyMetricUnitSystemConverter.convertValue(
                    last, definition
                )

                // Last minus first, in the order the repository returned them; for example, 80
                // then 78.5 gives -1.5.
                delta = lastConvertedValue - firstConvertedValue
            }

            Result(
                definition = definition,
                metrics = metrics,
                entries = entries,
                delta = delta,
                selectedTimeFrame = timeFrame
            )
        }
    }
}
