package velrato.android.common.domain.conversion

import androidx.compose.runtime.internal.StabilityInferred

import java.io.Serializable
import java.util.concurrent.TimeUnit

import kotlin.math.roundToInt

/**
 *  Duration is a class representing TimeUnits. This differs from an Interval which is a period of time
 *  between 2 times (startTime -> endTime). A duration is relative to a long
 *
 */
@StabilityInferred(parameters = 0)
class Duration : Serializable {
    /**
     * Get hours.
     *
     * @return The hours.
     */
    /**
     * Sets the hours.
     *
     * @param hours The hours to set.
     */
    var hours: Int = 0
    /**
     * Gets minutes.
     *
     * @return The minutes.
     */
    /**
     * Sets the minutes.
     *
     * @param minutes The minutes to set.
     */
    var minutes: Int = 0
    /**
     * Get seconds.
     *
     * @return The seconds.
     */
    /**
     * Sets the seconds.
     *
     * @param seconds The seconds to set.
     */
    var seconds: Int = 0
    /**
     * Get hundredths of a second.
     *
     * @return The hundredths of a second.
     */
    /**
     * Sets the hundredths.
     *
     * @param hundredths The hundredths to set.
     */
    var hundredths: Int = 0

    /**
     * Convenience constructor.
     *
     * @param hours       The hours.
     * @param minutes     The minutes.
     * @param seconds     The seconds.
     * @param hundredths  The hundredths.
     */
    constructor(hours: Int, minutes: Int, seconds: Int, hundredths: Int) {
        this.hours = hours
        this.minutes = minutes
        this.seconds = seconds
        this.hundredths = hundredths
    }

    /**
     * Convenience constructor using a length in the given unit.
     *
     * @param duration The length.
     * @param unit     The unit of the length.
     */
    constructor(duration: Long, unit: TimeUnit) {
        // Lengths out of range leave every field at 0.
        setDuration(duration, unit)
    }

    /**
     * Get the total minutes this duration represents.
     *
     * @return Total minutes.
     */
    val totalMinutes: Int
        get() = Math.floor((totalSeconds.toFloat() / 60).toDouble()).toInt()

    /**
     * Get the total seconds this duration represents.
     *
     * @return Total seconds.
     */
    val totalSeconds: Int
        get() {
            // Hundredths are left out of the total.
            val totalSeconds = TimeUnit.HOURS.toSeconds(hours.toLong()) + TimeUnit.MINUTES.toSeconds(minutes.toLong())
            return (totalSeconds + seconds).toInt()
        }

    /**
     * Set the duration from a length.
     *
     * @param duration        The duration.
     * @param durationTimeunit The durationTimeunit.
     */
    fun setDuration(duration: Long, durationTimeunit: TimeUnit) {
        val totalTimeInSeconds = durationTimeunit.toSeconds(duration).toInt()

        // Only 1 second to 24 hours is accepted; zero, negative or longer lengths change nothing.
        // Smaller units are cut to whole seconds first, so 1500 ms gives 1 second.
        if (totalTimeInSeconds <= 24 * 3600 && totalTimeInSeconds > 0) {
            hours = totalTimeInSeconds / 3600
            minutes = totalTimeInSeconds % 3600 / 60
            // Example: 3725 seconds gives 1 h, 2 min, 5 s.
            seconds = totalTimeInSeconds % 60
            // The input is already a whole number, so this is always 0.
            hundredths = ((totalTimeInSeconds % 1 * 100f)).roundToInt()
        }
    }

    companion object {
        /**
         * Shared mutable instance; setting its fields changes it for every user.
         */
        val ZERO = Duration(0, 0, 0, 0)
    }
}
