/*
 * A Weight tied to a user id. Its amount is passed through ExtensionsUtils.formatFloat with one
 * decimal and clamped to the range 20 to 799.9.
 */
package velrato.android.common.domain.model.user

import velrato.android.common.data.unit.Weight
import velrato.android.common.data.unit.WeightUnit
import velrato.android.common.extensions.ExtensionsUtils

class UserWeight(val userId: Long, weight: Float, private val weightUnit: WeightUnit) : Weight(weight, weightUnit) {

    private var storedValue: Float = 0.toFloat()

    override var amount: Float
        get() = storedValue
        set(weight) {
            // Clamps after formatting: 900 becomes 799.9 and 5 becomes 20.
            this.storedValue = minOf(Math.max(ExtensionsUtils.formatFloat(weight, 1), MIN_WEIGHT), MAX_WEIGHT)
        }

    override val unit: WeightUnit
        get() = weightUnit

    init {
        // Assigning through the overridden setter makes the constructor value clamped too;
        // storedValue is declared above, so it is initialised before this runs.
        this.amount = weight
    }

    override fun equals(other: Any?): Boolean {
        if (other !is UserWeight) {
            return false
        }
        // Units are compared by reference, and amounts are compared after clamping, so 5 and 20
        // for the same user and unit are equal.
        return userId == other.userId && storedValue == other.storedValue && weightUnit === other.weightUnit
    }

    companion object {
        private const val MIN_WEIGHT = 20f
        private const val MAX_WEIGHT = 799.9f
    }
}
