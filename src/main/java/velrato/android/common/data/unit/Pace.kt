package velrato.android.common.data.unit

/**
 * Time (seconds) taken over a distance.
 */
open class Pace(val distance: Double, val time: Double) {

    /** Seconds per unit of distance; 0 when no distance was covered. */
    fun toSeconds(): Double = if (distance > 0.0) time / distance else 0.0
}
