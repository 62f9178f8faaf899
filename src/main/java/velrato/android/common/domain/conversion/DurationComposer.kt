/*
 * A stateless object holding one pure function.
 */
package velrato.android.common.domain.conversion

import kotlin.math.roundToInt

/**
 * Composes a Duration from a length in seconds that may have a fraction: 3725.5 seconds gives
 * 1 h, 2 min, 5 s and 50 hundredths. A negative length gives the zero duration.
 */
object DurationComposer {

    fun fromSeconds(durationInSeconds: Float): Duration {
        if (durationInSeconds <= 0f) return Duration(0, 0, 0, 0)
        // Rounding to whole hundredths first can carry upward: 59.999 s gives 6000 hundredths, so
        // 0 h, 1 min, 0 s and 0 hundredths.
        var totalHundredths = (durationInSeconds * 100f).roundToInt()
        val hundredths = totalHundredths % 100
        totalHundredths /= 100
        return Duration(totalHundredths / 3600, totalHundredths % 3600 / 60, totalHundredths % 60, hundredths)
    }
}
