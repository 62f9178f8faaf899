/*
 * Defines five heart rate zones as percentage bands of a maximum heart rate, each with string and
 * color resources for display. getRangeStartBPM and getRangeEndBPM turn a band into beats per
 * minute for a given maximum, and ofHeartRate maps a measured rate back to a zone by its floored
 * percentage.
 */
package velrato.android.features.heartrate.domain.model

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import kotlin.math.floor
import kotlin.math.roundToInt

enum class HeartRateZone(
    @StringRes val nameResId: Int,
    @StringRes val rangeResId: Int,
    @StringRes val descriptionResId: Int,
    /** Percentage of max HR, where the zone begins */
    val rangeStart: Float,
    /** Percentage of max HR, where the zone ends */
    val rangeEnd: Float,
    @ColorRes val colorResId: Int
) {
    EASY(R.string.heart_rate_zone_easy, R.string.heart_rate_zone_easy_range, R.string.heart_rate_zone_easy_description, 0F, 60F, R.color.hr_state_easy),
    LIGHT(R.string.heart_rate_zone_light, R.string.heart_rate_zone_light_range, R.string.heart_rate_zone_light_description, 60F, 70F, R.color.hr_state_light),
    MODERATE(R.string.heart_rate_zone_moderate, R.string.heart_rate_zone_moderate_range, R.string.heart_rate_zone_moderate_description, 70F, 80F, R.color.hr_state_moderate),
    HIGH(R.string.heart_rate_zone_high, R.string.heart_rate_zone_high_range, R.string.heart_rate_zone_high_description, 80F, 90F, R.color.hr_state_high),
    MAX(R.string.heart_rate_zone_max, R.string.heart_rate_zone_max_range, R.string.heart_rate_zone_max_description, 90F, 100F, R.color.hr_state_max);

    /**
     * Band width in percentage points: 10 for every zone except EASY, which spans 60. A negative
     * difference would be clamped to 0.
     */
    val rangeSizePercentage: Float = (rangeEnd - rangeStart).takeIf { !(it < 0F) } ?: 0F

    fun getRangeEndBPM(maxHeartRate: Int): Int {
        // With a maximum of 190, HIGH ends at 171 and MODERATE ends at 152.
        return (rangeEnd / 100f * maxHeartRate).roundToInt()
    }

    fun getRangeStartBPM(maxHeartRate: Int): Int {
        // Adjacent zones share boundary values: for a maximum of 190, HIGH starts at 152, where
        // MODERATE ends.
        return (rangeStart / 100f * maxHeartRate).roundToInt()
    }

    companion object {
        /**
         * Converts [heartRate] to [HeartRateZone] with [maxHeartRate].
         *
         * @param heartRate current heart rate value in bpm
         * @param maxHeartRate the value at HR Zone 5
         * @return The corresponding [HeartRateZone]
         */
        fun ofHeartRate(heartRate: Int, maxHeartRate: Int): HeartRateZone {
            // Flooring keeps a rate in the lower zone until it fully reaches the next threshold:
            // 151 of 190 is 79.47 percent, which floors to 79, giving MODERATE.
            val percentage = floor((heartRate.toFloat() / maxHeartRate.toFloat()) * 100F).toInt()
            return when {
                // Rates above the maximum also land in MAX, and anything under 60 percent,
                // including negative values, falls through to EASY.
                percentage >= 90 -> MAX
                percentage in 80 until 90 -> HIGH
                percentage in 70 until 80 -> MODERATE
                percentage in 60 until 70 -> LIGHT
                else -> EASY
            }
        }
    }
}
