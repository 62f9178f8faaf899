/*
 * Lists the supported physical conditions, each with a technical name, a display string and two
 * multipliers, bmrFactor and palFactor.
 */
package velrato.android.common.domain.model.physicalcondition

import androidx.annotation.StringRes
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * An enumeration of the supported physical conditions.
 */
enum class PhysicalCondition (
        val technicalName: String,
        @StringRes val nameResId: Int,
        val bmrFactor: Double,
        val palFactor: Double) {

    NORMAL("normal", R.string.physical_normal, 1.0, 1.0),
    /**
     * NORMAL keeps both factors at 1.0, while WHEELCHAIR lowers bmrFactor to 0.85 and palFactor to
     * 0.77.
     */
    WHEELCHAIR("wheelchair", R.string.physical_wheelchair, 0.85, 0.77)

}
