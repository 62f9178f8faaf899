/*
 * Lists the gender choices, each with a label string, a one-character initial and an optional
 * icon; only MALE and FEMALE carry an icon.
 */
package velrato.android.common.domain.model.gender

import velrato.android.virtuagym.pro.jongpersonaltraining.R
import java.io.Serializable

private const val MALE_INITIAL = "m"
private const val FEMALE_INITIAL = "f"
private const val OTHER_INITIAL = "o"
private const val PREFER_NOT_TO_SAY_INITIAL = "-"
private const val UNKNOWN_INITIAL = "u"

enum class Gender(val nameResId: Int, val initial: String, val drawableResId: Int?) : Serializable {
    MALE(R.string.sex_male, MALE_INITIAL, R.drawable.ic_gender_male),
    FEMALE(R.string.sex_female, FEMALE_INITIAL, R.drawable.ic_gender_female),

    OTHER(R.string.sex_other, OTHER_INITIAL, null),
    PREFER_NOT_TO_SAY(R.string.sex_prefer_not_to_say, PREFER_NOT_TO_SAY_INITIAL, null),
    UNKNOWN(R.string.sex_unknown, UNKNOWN_INITIAL, null);

    companion object {
        /**
         * Null or empty input gives null, as does an initial that no entry uses; for example "f"
         * gives FEMALE and "x" gives null.
         */
        fun fromInitial(initial: String?) = when {
            initial.isNullOrEmpty() -> null
            else -> values().firstOrNull { it.initial == initial }
        }
    }
}
