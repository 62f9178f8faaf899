/*
 * Keeps a changeable amount and a fixed unit; equality and hashing use both.
 */
package velrato.android.common.data.unit

import java.io.Serializable

/**
 * An amount of weight in a unit; amounts are not converted when the unit differs.
 */
open class Weight(amount: Float, unit: WeightUnit = WeightUnit.KG) : Serializable {

    open var amount: Float = amount

    open val unit: WeightUnit = unit

    val value: Float
        get() = amount

    /** The amount with at most one decimal, without a trailing ".0". */
    fun toDisplayString(): String {
        // Rounds to one decimal and drops ".0": 72.04 gives "72" and 72.25 gives "72.3".
        val rounded = Math.round(amount * 10f) / 10f
        return if (rounded == rounded.toLong().toFloat()) rounded.toLong().toString() else rounded.toString()
    }

    override fun equals(other: Any?): Boolean = other is Weight && other.amount == amount && other.unit == unit

    override fun hashCode(): Int = 31 * amount.hashCode() + unit.hashCode()

    /**
     * Joins the display amount with the unit's initial, such as "72 kg".
     */
    override fun toString(): String = "${toDisplayString()} ${unit.initial}"
}
