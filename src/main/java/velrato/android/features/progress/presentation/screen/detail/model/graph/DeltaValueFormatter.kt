/*
 * Turns the signed change between body-metric values into display text: a sign, a space, then the
 * size of the change written either as a duration or as a number followed by the metric's display
 * unit.
 */
package velrato.android.features.progress.presentation.screen.detail.model.graph

import velrato.android.common.domain.conversion.DurationComposer
import velrato.android.common.domain.conversion.DurationFormatter
import velrato.android.features.progress.domain.model.bodymetric.BodyMetricUnitSystemConverter
import velrato.android.features.progress.domain.model.bodymetricdefinition.BodyMetricDefinition
import javax.inject.Inject
import kotlin.math.abs

class DeltaValueFormatter @Inject constructor() {

    @Inject
    lateinit var durationFormatter: DurationFormatter

    @Inject
    lateinit var bodyMetricUnitSystemConverter: BodyMetricUnitSystemConverter

    fun formatDeltaValue(delta: Float, bodyMetricDefinition: BodyMetricDefinition): String {
        // Only strictly positive deltas get "+". Zero and negative deltas both get "-", so a delta
        // of 0 is shown as "- " followed by the zero value.
        val prefix = if (delta > 0) "+" else "-"

        val value = if (bodyMetricDefinition.unitType == BodyMetricDefinition.UnitType.DURATION) {
            // The sign is already carried by the prefix, so only the magnitude is passed on, and
            // it is treated as a count of seconds.
            val duration = DurationComposer.fromSeconds(abs(delta))
            DurationFormatter.formatWithSeconds(durationFormatter, duration, DurationFormatter.DurationFormat.TECHNICAL)
        } else {
            // The definition supplies the number pattern; the unit is appended after it.
            (bodyMetricDefinition.increment.format + " %s").format(
                abs(delta),
                bodyMetricUnitSystemConverter.getDisplayUnit(bodyMetricDefinition)
            )
        }

        return "$prefix $value"
    }
}
