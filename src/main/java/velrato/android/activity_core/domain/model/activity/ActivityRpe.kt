/*
 * Maps an effort rating from 1 to 10 onto five bands. Each band has a selected and a greyscale
 * drawable and separate cardio and strength description strings, and a rating is looked up through
 * each band's display values.
 */
package velrato.android.activity_core.domain.model.activity

import velrato.android.virtuagym.pro.jongpersonaltraining.R

enum class ActivityRpe(
    val id: Int,
    val displayIds: List<Int>,
    val selectedDrawableResId: Int,
    val unselectedDrawableResId: Int,
    val descriptionCardioResId: Int,
    val descriptionStrengthResId: Int
) {
    /**
     * The id is the lower of the two display values, so ids are odd, while the displayIds lists
     * together cover each value from 1 to 10 once.
     */
    TOO_EASY(1, listOf(1, 2), R.drawable.rpe_1, R.drawable.rpe_1_greyscale, R.string.rpe_cardio_too_easy, R.string.rpe_strength_too_easy),
    EASY(3, listOf(3, 4), R.drawable.rpe_2, R.drawable.rpe_2_greyscale, R.string.rpe_cardio_easy, R.string.rpe_strength_easy),
    NORMAL(5, listOf(5, 6), R.drawable.rpe_3, R.drawable.rpe_3_greyscale, R.string.rpe_cardio_normal, R.string.rpe_strength_normal),
    DIFFICULT(7, listOf(7, 8), R.drawable.rpe_4, R.drawable.rpe_4_greyscale, R.string.rpe_cardio_difficult, R.string.rpe_strength_difficult),
    TOO_DIFFICULT(9, listOf(9, 10), R.drawable.rpe_5, R.drawable.rpe_5_greyscale, R.string.rpe_cardio_too_difficult, R.string.rpe_strength_too_difficult);

    companion object {
        @JvmStatic
        fun fromInt(value: Int): ActivityRpe? {
            // This matches against displayIds, not id, so fromInt(6) returns NORMAL, whose id is
            // 5, and values outside 1 to 10 give null.
            return fromDisplayId(value)
        }

        @JvmStatic
        fun fromDisplayId(id: Int): ActivityRpe? {
            for (value in ActivityRpe.values()) {
                if (id in value.displayIds) {
                    return value
                }
            }

            return null
        }
    }
}
