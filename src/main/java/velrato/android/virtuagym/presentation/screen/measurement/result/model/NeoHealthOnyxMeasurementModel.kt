/*
 * Turns one scale measurement into body metrics, keeps them, builds display rows for a subset and
 * stores the rest. setMeasurement fills the shared bodyMetrics list. getListItems and
 * saveMeasurement both read that list, so they return nothing or store nothing until
 * setMeasurement has run. Values of 1 or less are shown with a "-" date and are never saved.
 */
package velrato.android.virtuagym.presentation.screen.measurement.result.model

import velrato.android.common.data.analytics.AnalyticsEvent
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.analytics.AnalyticsParameterBuilder
import velrato.android.common.data.analytics.AnalyticsParameterEvent
import velrato.android.features.devices.domain.model.onyx.response.NeoHealthOnyxMeasurement
import velrato.android.features.progress.domain.db.bodymetric.BodyMetricDataMapper
import velrato.android.features.progress.domain.model.bodymetric.BodyMetric
import velrato.android.virtuagym.presentation.screen.progress.bodycomposition.model.BodyCompositionListItem
import velrato.android.virtuagym.presentation.screen.progress.bodycomposition.model.BodyCompositionListItemMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import javax.inject.Inject

/**
 * The four lateinit fields are filled by field injection, so calling any method before injection
 * throws UninitializedPropertyAccessException.
 */
class NeoHealthOnyxMeasurementModel @Inject constructor() {

    @Inject
    lateinit var measurementMapper: NeoHealthOnyxMeasurementMapper

    @Inject
    lateinit var bodyMetricDataMapper: BodyMetricDataMapper

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    @Inject
    lateinit var bodyCompositionListItemMapper: BodyCompositionListItemMapper

    /**
     * Starts empty and is replaced as a whole by each setMeasurement call, so metrics from an
     * earlier measurement are not kept.
     */
    internal var bodyMetrics: List<BodyMetric> = emptyList()

    /**
     * Rows follow the order of bodyMetrics, which is the order of the array in setMeasurement.
     * Metrics the mapper cannot convert (null) are skipped, so the list can hold fewer than five
     * rows.
     */
    suspend fun getListItems(): List<BodyCompositionListItem> {
        val listItems = mutableListOf<BodyCompositionListItem>()

        bodyMetrics
            .filter { it.type in relevantMetricKeys }
            .forEach { bodyMetric ->
                val listItem = bodyCompositionListItemMapper.fromBodyMetric(bodyMetric)?.apply {
                    // Set on every row here; nothing in this class sets it back after saving.
                    isSynced = false

                    // Values of 1.0 or less are not saved, so no date is shown for them.
                    if (bodyMetric.value <= 1.0) {
                        lastUpdateDate = "-"
                    }
                }

                listItem?.let { listItems.add(it) }
            }

        return listItems
    }

    suspend fun saveMeasurement() {
        // Strictly greater than 1, the mirror of the <= 1.0 check in getListItems: a value of 1.0
        // is shown with "-" and not stored, while 1.2 is stored.
        val filteredMetrics = bodyMetrics.filter { it.value > 1 }

        // The insert runs before any tracking, so if it throws, no analytics events are sent.
        bodyMetricDataMapper.insertAll(filteredMetrics)

        // One event per stored metric, naming its type and tagging the source as "hardware".
        filteredMetrics
            .forEach { bodyMetric ->
                AnalyticsParameterBuilder()
                    .putParameter(AnalyticsParameterEvent.CONTENT_NAME, bodyMetric.type)
                    .putParameter(AnalyticsParameterEvent.SOURCE, "hardware")
                    .apply {
                        analyticsInteractor.trackActionWithParameters(
                            AnalyticsEvent.ACTION_ADD_BODY_METRIC_MEASUREMENT,
                            this
                        )
                    }
            }
    }

    /**
     * Mapping runs on the IO dispatcher. Eleven keys are built, the integer fields are widened to
     * Float, and any null result from the mapper is dropped before storing.
     */
    suspend fun setMeasurement(measurement: NeoHealthOnyxMeasurement) = withContext(Dispatchers.IO) {
        val measurements = arrayOf(
            measurementMapper.mapToBodyMetric(
                "weight",
                measurement.weight.value
            ),
            measurementMapper.mapToBodyMetric(
                "fat",
                measurement.fatPercentage
            ),
            measurementMapper.mapToBodyMetric(
                "fat_mass",
                measurement.fatMass.value
            ),
            measurementMapper.mapToBodyMetric(
                "fat_free_mass",
                measurement.fatFreeMass.value
            ),
            measurementMapper.mapToBodyMetric(
                "visceral",
                measurement.visceralFat.toFloat()
            ),
            measurementMapper.mapToBodyMetric(
                "muscle_perc",
                measurement.musclePercentage
            ),
            measurementMapper.mapToBodyMetric(
                "musclemass",
                measurement.muscleMass.value
            ),
            measurementMapper.mapToBodyMetric(
                "daily_calorie_advice",
                measurement.dailyCalorieAdvice.toFloat()
            ),
            measurementMapper.mapToBodyMetric(
                "bonemass_percent",
                measurement.boneMassPercentage
            ),
            measurementMapper.mapToBodyMetric(
                "bonemass",
                measurement.boneMass.value
            ),
            measurementMapper.mapToBodyMetric(
                "bodywater",
                measurement.bodyWater
            )
        )
            .filterNotNull()

        bodyMetrics = measurements
    }

    companion object {
        /**
         * Only these five types get display rows. The other six are still saved by
         * saveMeasurement.
         */
        private val relevantMetricKeys = listOf(
            "fat",
            "visceral",
            "muscle_perc",
            "bonemass",
            "bodywater"
        )
    }
}
