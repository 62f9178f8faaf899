/*
 * Maps the integer privacy setting stored with a plan to a display label.
 */
package velrato.android.activity_core.domain.model.elralor

import velrato.android.virtuagym.pro.jongpersonaltraining.R

enum class Privacy(val technicalValue: Int, val nameResId: Int) {
    MYSELF(0, R.string.myself),
    STAFF(3, R.string.staff_members),
    EVERYONE_IN_CLUB(6, R.string.everyone_in_my_club),
    EVERYONE(9, R.string.everyone_of_virtuagym);

    companion object {
        /**
         * Linear scan; unknown values such as 4 become MYSELF.
         */
        fun fromTechnicalValue(technicalValue: Int): Privacy {
            return values().firstOrNull { it.technicalValue == technicalValue} ?: MYSELF
        }

        /**
         * Leaves out EVERYONE, offering three of the four options.
         */
        val WORKOUT = listOf(
            MYSELF,
            STAFF,
            EVERYONE_IN_CLUB
        )
    }
}
