/*
 * Decodes a raw Onyx scale measurement packet into a NeoHealthOnyxMeasurement. Most fields are
 * big-endian 16-bit values at fixed offsets, stored in tenths. Weight and water mass become pounds
 * when the unit system is imperial, and fat mass, fat-free mass, water percentage and bone mass
 * are derived from the converted weight. The packet needs at least 16 bytes, or indexing throws
 * ArrayIndexOutOfBoundsException.
 */
package velrato.android.features.devices.domain.model.onyx.response

import velrato.android.common.data.unit.Height
import velrato.android.common.data.unit.HeightUnit
import velrato.android.common.data.unit.Weight
import velrato.android.common.data.unit.WeightUnit
import velrato.android.common.domain.conversion.WeightConverter
import velrato.android.common.domain.model.gender.Gender
import velrato.android.common.domain.unitsystem.WeightUnitSystem
import javax.inject.Inject

class NeoHealthOnyxMeasurementResponseDecoder @Inject constructor() {

    @Inject lateinit var weightUnitSystem: WeightUnitSystem
    @Inject lateinit var weightConverter: WeightConverter

    fun decode(data: ByteArray): NeoHealthOnyxMeasurement {
        // High byte at index 4 and low byte at index 5, in tenths of a kilogram: 0x02 and 0xEE
        // give 512 + 238 = 750, which is 75.0 kg.
        val weightValue = (((data[4].toInt() shl 8) or (data[5].toInt() and 0xFF)).toFloat()) / 10f
        var weight = Weight(weightValue, WeightUnit.KG)

        // All masses derived below reuse weight.unit, so this conversion decides the unit of every
        // returned weight.
        if (weightUnitSystem == WeightUnitSystem.IMPERIAL) {
            weight = WeightConverter.toLbs(weight)
        }

        // Fat percentage in tenths: 0x00 and 0xC8 give 200, which is 20.0 %.
        val bodyFatPercentage = (((data[6].toInt() shl 8) or (data[7].toInt() and 0xFF)).toFloat()) / 10f
        // Fat mass is weight times the percentage: 75.0 × 0.20 = 15.0. This value is held in
        // fatFreeMass and returned as fatMass.
        val bodyFatMass = weight.amount * (bodyFatPercentage / 100f)
        val fatFreeMass = Weight(bodyFatMass, weight.unit)
        // The remainder is 75.0 × 0.80 = 60.0; a percentage of zero or less yields 0.
        val fatFreeMassValue = Weight(
            if (bodyFatPercentage > 0f) (1f - bodyFatPercentage / 100f) * weight.amount else 0f,
            weight.unit,
        )
        // Single unsigned byte in tenths of a kilogram, so the range is 0 to 25.5 kg; 0xFA gives
        // 25.0 kg.
        var bodyWaterMass = Weight((data[8].toInt() and 0xFF).toFloat() * 0.1f, WeightUnit.KG)
        if (weightUnitSystem == WeightUnitSystem.IMPERIAL) {
            bodyWaterMass = WeightConverter.toLbs(bodyWaterMass)
        }
        // Both values share the same unit here: 25.0 / 75.0 × 100 ≈ 33.3. A zero weight gives a
        // float NaN or Infinity rather than an exception.
        val bodyWaterPercentage = bodyWaterMass.amount / weight.amount * 100f
        // ------ Specific Bone Mass (in percent)
        var boneMassPercentage = (((data[9].toInt() shl 8) or (data[10].toInt() and 0xFF)).toFloat()) / 10f
        // The top bit of byte 2 selects male, and any other value selects female. Byte 3 is the
        // unsigned height in centimetres, from 0 to 255.
        val gender = if (((data[2].toInt() and 0x80) == 0x80)) Gender.MALE else Gender.FEMALE
        val height = Height(data[3].toInt() and 0xFF, HeightUnit.CM)
        // Scales the raw bone percentage by a height band that depends on gender. For example, a
        // male at 180 cm uses 0.65, so a raw 0x0028 (4.0 %) becomes 2.6 %. That gives a bone mass
        // of 0.026 × 75.0 = 1.95.
        when (gender) {
            Gender.MALE -> {
                when {
                    height.value < 178f -> {
                        boneMassPercentage *= 0.72f
                    }
                    height.value >= 178f && height.value <= 185f -> {
                        boneMassPercentage *= 0.65f
                    }
                    height.value > 185f -> {
                        boneMassPercentage *= 0.60f
                    }
                }
            }
            Gender.FEMALE -> {
                when {
                    height.value < 165f -> {
                        boneMassPercentage *= 0.72f
                    }
                    height.value >= 165f && height.value <= 175f -> {
                        boneMassPercentage *= 0.65f
                    }
                    height.value > 175f -> {
                        boneMassPercentage *= 0.60f
                    }
                }
            }
            else -> { /* Do nothing. */
            }
        }
        // Bone mass is calculated from the adjusted percentage and the weight.
        val boneMass = Weight((boneMassPercentage / 100f) * weight.amount, weight.unit)
        // Visceral fat is an unsigned byte from 0 to 255 with no scaling.
        val visceralFat = data[11].toInt() and 0xFF
        val metabolicAge = (((data[12].toInt() shl 8) or (data[13].toInt() and 0xFF)).toFloat()) / 10f
        // The basal metabolic rate is taken as a raw integer with no division and is returned as
        // dailyCalorieAdvice.
        val basalMetabolicRate = ((data[14].toInt() shl 8) or (data[15].toInt() and 0xFF))

        // The scale reads no muscle, so those two stay zero; water mass and metabolic age are
        // not kept.
        return NeoHealthOnyxMeasurement(
            scaleModel = DEFAULT_SCALE_MODEL,
            weight = weight,
            fatPercentage = bodyFatPercentage,
            fatMass = fatFreeMass,
            fatFreeMass = fatFreeMassValue,
            bodyWater = bodyWaterPercentage,
            musclePercentage = 0f,
            muscleMass = Weight(0f, weight.unit),
            boneMassPercentage = boneMassPercentage,
            boneMass = boneMass,
            visceralFat = visceralFat,
            dailyCalorieAdvice = basalMetabolicRate,
        )
    }

    companion object {
        /**
         * Every decoded measurement is tagged with this model.
         */
        private val DEFAULT_SCALE_MODEL = NeoHealthOnyxMeasurement.ScaleModel.ONYX
    }
}
