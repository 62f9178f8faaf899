/*
 * Builds a display string for a Height: centimetre values print with the cm resource, while inch
 * values are split into feet and inches and passed to an imperial format resource.
 */
package velrato.android.common.domain.conversion

import androidx.compose.runtime.internal.StabilityInferred

import velrato.android.common.data.unit.Height
import velrato.android.common.data.unit.HeightUnit
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import kotlin.math.roundToInt

@StabilityInferred(parameters = 0)
object HeightFormatter {
    fun formatHeight(height: Height, resourceRetriever: ResourceRetriever): String {
        return if (height.unit === HeightUnit.CM) {
            val heightInCm = when (height.unit) {
                HeightUnit.CM -> height.value
                HeightUnit.INCH -> (height.value * 2.54f).roundToInt()
            }
            "$heightInCm ${resourceRetriever.getString(R.string.cm)}"
        } else {
            val heightInInches = if (height.unit === HeightUnit.INCH) {
                height.value
            } else {
                (height.value * 0.39370078f).roundToInt().toFloat()
            }
            // Example: 70 inches gives 5.833 feet, so 5 feet and a remainder of 0.833 times 12,
            // which rounds to 10 inches.
            val feet = heightInInches / 12f
            val inches = ((feet - feet.toInt()) * 12f).roundToInt()
            resourceRetriever.resources.getString(R.string.user_length_imperial, feet.toInt(), inches)
        }
    }
}
