/*
 * Equality needs the same value and unit with no conversion, so 1 KM never equals 0.62 MILES;
 * amount returns value.
 */
package velrato.android.common.data.unit

import java.io.Serializable

open class Distance(open val value: Float, open val unit: DistanceUnit) : Serializable {

    val amount: Float
        get() = value

    override fun equals(other: Any?): Boolean = other is Distance && other.value == value && other.unit == unit

    override fun hashCode(): Int = 31 * value.hashCode() + unit.hashCode()
}
