/*
 * Turns a body metric value into display text for its definition. It first converts the value into
 * the user's unit system, then renders durations as technical clock-style text with seconds, and
 * renders other values as a number followed by the display unit.
 */
package velrato.android.features.progress.presentation.screen.detail.model

import velrato.android.common.domain.conversion.DurationComposer
import velrato.android.common.domain.conversion.DurationFormatter
import velrato.android.features.progress.domain.model.bodymetric.BodyMetric
import velrato.android.features.progress.domain.model.bodymetric.BodyMetricUnitSystemConverter
import velrato.android.features.progress.domain.model.bodymetricdefinition.BodyMetricDefinition

import javax.inject.Inject

class BodyMetricValueUnitFormatter @Inject constructor() {
    @Inject
    internal lateinit var durationFormatter: DurationFormatter
    @Inject
    internal lateinit var bodyMetricUnitSystemConverter: BodyMetricUnitSystemConverter

    fun format(bodyMetric: BodyMetric, definition: BodyMetricDefinition): String {
        // All later formatting uses this converted value, never the raw stored one.
        val value = bodyMetricUnitSystemConverter.convertValue(bodyMetric, definition)

        return when (definition.unitType) {
            BodyMetricDefinition.UnitType.DURATION -> {
                // In the duration case the converted value is read as a number of seconds.
                val valueAsDuration = DurationComposer.fromSeconds(value)
                DurationFormatter.formatWithSeconds(durationFormatter, valueAsDuration, DurationFormatter.DurationFormat.TECHNICAL)
            }
            else -> {
                // The definition's increment supplies the number pattern. For example, with a
                // pattern of "%.1f", a value of 72.46 and the unit "kg", the result is "72.5 kg".
                val formatPattern: String = "${definition.increment.format} %s"
                formatPattern.format(value, bodyMetricUnitSystemConverter.getDisplayUnit(definition))
            }
        }
    }
}
