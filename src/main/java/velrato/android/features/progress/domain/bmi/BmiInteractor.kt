/*
 * Computes body mass index from a weight and a height, and sorts it into colour-coded zones.
 * calculateAndCheckBmiOutput converts the weight to kilograms through WeightConverter and the
 * height from centimetres to metres. It then wraps the quotient in BmiInfo, which works out its
 * zone once, at construction, by scanning BmiZone's ordered ranges. IdealWeight only holds a min
 * and max pair.
 */
package velrato.android.features.progress.domain.bmi

import androidx.annotation.ColorRes
import velrato.android.common.data.unit.Height
import velrato.android.common.data.unit.Weight
import velrato.android.common.domain.conversion.WeightConverter
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import javax.inject.Inject

class BmiInteractor @Inject constructor() {

    private val weightConverter = WeightConverter()

    /**
     * The BMI of the weight at the height (kg / m²), or null when either is not above zero.
     */
    fun calculateAndCheckBmiOutput(weight: Weight, height: Height): BmiInfo? {
        val kilograms = WeightConverter.toKg(weight).amount
        // Centimetres to metres, so 175 cm becomes 1.75.
        val meters = height.cmValue / 100f
        if (kilograms <= 0f || meters <= 0f) {
            return null
        }
        // Example: 70 kg at 175 cm gives 70 / (1.75 × 1.75) = 70 / 3.0625 ≈ 22.86, which falls in
        // NORMAL.
        return BmiInfo(kilograms / (meters * meters))
    }

    /**
     * Minimum and maximum ideal weight.
     */
    data class IdealWeight(
            val min: Int,
            val max: Int
    )

    data class BmiInfo(
            val bmi: Float
    ) {

        val zone: BmiZone = BmiZone.fromValue(bmi)

        /**
         * The weight values of the five zones add up to 1.0.
         */
        enum class BmiZone(
                val minInclusive: Float,
                val maxExclusive: Float,
                @ColorRes
                val colorResId: Int,
                val weight: Float = 0f
        ) {
            // The declaration order matters, because fromValue scans values() in this order, so
            // the zones must stay sorted by ascending bounds.
            UNDERWEIGHT(
                    minInclusive = 15f,
                    maxExclusive = 18.5f,
                    colorResId = R.color.bmi_underweight,
                    weight = 0.12f
            ),

            NORMAL(
                    minInclusive = 18.5f,
                    maxExclusive = 25f,
                    colorResId = R.color.bmi_normal,
                    weight = 0.28f
            ),

            OVERWEIGHT(
                    minInclusive = 25f,
                    maxExclusive = 30f,
                    colorResId = R.color.bmi_overweight,
                    weight = 0.2f
            ),

            OBESE(
                    minInclusive = 30f,
                    maxExclusive = 35f,
                    colorResId = R.color.bmi_obese,
                    weight = 0.2f
            ),

            EXTREMELY_OBESE(
                    minInclusive = 35f,
                    maxExclusive = 40f,
                    colorResId = R.color.bmi_extremely_obese,
                    weight = 0.2f
            );

            companion object {

                // First zone whose upper bound lies above the value; anything higher is extremely obese.
                @JvmStatic
                fun fromValue(bmiValue: Float): BmiZone {
                    // minInclusive is never checked, so a BMI below 15, such as 12, still maps to
                    // UNDERWEIGHT, and 40 or more falls through to EXTREMELY_OBESE.
                    return values().firstOrNull {
                        bmiValue < it.maxExclusive
                    } ?: EXTREMELY_OBESE
                }
            }
        }
    }
}
