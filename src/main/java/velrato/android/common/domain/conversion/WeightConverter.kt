/*
 * Converts Weight values between kilograms and pounds with the exact factor of 0.45359236 kg per
 * pound, passing each converted amount through ExtensionsUtils.formatFloat with 1 as its second
 * argument.
 */
package velrato.android.common.domain.conversion

import androidx.compose.runtime.internal.StabilityInferred

import velrato.android.common.data.unit.Weight
import velrato.android.common.data.unit.WeightUnit
import velrato.android.common.extensions.ExtensionsUtils

import javax.inject.Inject

@StabilityInferred(parameters = 0)
class WeightConverter @Inject constructor() {

    companion object {
        fun toLbs(weight: Weight): Weight {
            // Any unit other than KG returns the same Weight object; only a conversion builds a
            // new one.
            return if (weight.unit === WeightUnit.KG) {
                Weight(kgToLbs(weight.amount), WeightUnit.LBS)
            } else {
                weight
            }
        }

        /**
         * Convert a kg value to pounds.
         *
         * @param kilograms Kilograms to convert.
         * @return Pounds.
         */
        fun kgToLbs(kilograms: Float): Float {
            // Example: 10 kg divides to about 22.046 before formatFloat is applied.
            val pounds = kilograms / 0.45359236f
            return ExtensionsUtils.formatFloat(pounds, 1)
        }

        fun toKg(weight: Weight): Weight {
            return if (weight.unit === WeightUnit.LBS) {
                Weight(lbsToKg(weight.amount), WeightUnit.KG)
            } else {
                weight
            }
        }

        /**
         * Convert a pound value to kilograms.
         *
         * @param pounds Pounds to convert.
         * @return Kilograms.
         */
        fun lbsToKg(pounds: Float): Float {
            // Example: 10 lb multiplies to about 4.536 before formatFloat is applied.
            val kilograms = pounds * 0.45359236f
            return ExtensionsUtils.formatFloat(kilograms, 1)
        }
    }
}
