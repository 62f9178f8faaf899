/*
 * roundedValue scales by ten, rounds, then divides: 12.345 becomes 123.45, rounds to 123, and
 * gives 12.3.
 */
package velrato.android.common.data.unit

import java.io.Serializable

class Speed(val value: Float, val unit: SpeedUnit) : Serializable {

    /** The value rounded to one decimal. */
    val roundedValue: Float
        get() = Math.round(value * 10f) / 10f

    fun getRoundedAmount(): Float = roundedValue
}
