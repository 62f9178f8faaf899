/*
 * Any Number is stored as Float, so an Int 180 becomes 180.0; the unit is kept, and only cmValue
 * converts.
 */
package velrato.android.common.data.unit

import java.io.Serializable

class Height(value: Number, val unit: HeightUnit) : Serializable {

    val value: Float = value.toFloat()

    /** The height in centimetres, converted from inches when needed. */
    val cmValue: Float
        get() = if (unit == HeightUnit.CM) value else value * 2.54f
}
