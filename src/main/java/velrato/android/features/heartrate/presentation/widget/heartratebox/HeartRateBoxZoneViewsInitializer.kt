/*
 * Function0 that looks up the box's five zone indicator image views and returns them as a list,
 * easy first and max last.
 */
package velrato.android.features.heartrate.presentation.widget.heartratebox

import androidx.appcompat.widget.AppCompatImageView
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Each invoke builds a new list from fresh lookups.
 */
internal class HeartRateBoxZoneViewsInitializer(private val heartRateBoxView: HeartRateBoxView) : Function0<List<AppCompatImageView>> {

    /**
     * Indicator order runs from easy to max, so list index 0 to 4 matches zone intensity. Callers
     * index by that position.
     */
    override fun invoke() = listOf(
        heartRateBoxView.findViewById<AppCompatImageView>(R.id.heart_rate_indicator_easy),
        heartRateBoxView.findViewById<AppCompatImageView>(R.id.heart_rate_indicator_light),
        heartRateBoxView.findViewById<AppCompatImageView>(R.id.heart_rate_indicator_moderate),
        heartRateBoxView.findViewById<AppCompatImageView>(R.id.heart_rate_indicator_high),
        heartRateBoxView.findViewById<AppCompatImageView>(R.id.heart_rate_indicator_max)
    )
}
