/*
 * Holds one set of a strength exercise: its amount, weight, set type and position.
 */
package velrato.android.activity_core.domain.model.activity.set

import velrato.android.common.data.unit.Weight
import java.io.Serializable
import kotlin.math.ceil

class StrengthSet(
    var amount: Int,
    var weight: Weight,
    @JvmField var type: SetType,
    var position: Int
) : Serializable {
    /**
     * Changing the type here rescales the amount by four, rounding up, so 10 seconds become 3 reps
     * and 3 reps become 12 seconds. Reps are capped at 500 and seconds at 900, and setting the
     * same type keeps the amount. Writing the type field directly skips this conversion.
     */
    var setType: SetType
        get() = type
        set(value) {
            if (type != value) {
                when (value) {
                    SetType.REPS -> {
                        amount = ceil((amount.toFloat() / 4)).toInt()
                        if (amount > 500) {
                            amount = 500
                        }
                    }
                    SetType.SECONDS -> {
                        amount = ceil((amount.toFloat() * 4)).toInt()
                        if (amount > 900) {
                            amount = 900
                        }
                    }
                }
            }
            type = value
        }

    /**
     * The copy shares the same Weight instance.
     */
    fun copy(): StrengthSet {
        return StrengthSet(amount, weight, type, position)
    }
}
