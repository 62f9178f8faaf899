/*
 * Lists the habit kinds. Each one ties the string stored for a habit to its icon, color, name and
 * summary resources, and findByTechnicalValue maps a stored string back to its kind.
 */
package velrato.android.features.habits.domain.model.habit

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import velrato.android.virtuagym.pro.jongpersonaltraining.R

enum class HabitType(
    val technicalValue: String,
    @DrawableRes val iconResId: Int,
    @ColorRes val colorResId: Int,
    @StringRes val nameResId: Int,
    @StringRes val summaryResId: Int
) {
    STEPS(
        technicalValue = "steps",
        iconResId = R.drawable.ic_steps,
        colorResId = R.color.habit_steps,
        nameResId = R.string.habit_steps_name,
        summaryResId = R.string.habit_steps_description_long
    ),
    CARDIO(
        technicalValue = "cardio",
        iconResId = R.drawable.ic_heart_outlined,
        colorResId = R.color.habit_cardio,
        nameResId = R.string.habit_cardio_name,
        summaryResId = R.string.habit_cardio_description_long
    ),
    STRENGTH(
        technicalValue = "strength",
        iconResId = R.drawable.ic_kettlebell_blue,
        colorResId = R.color.habit_strength,
        nameResId = R.string.habit_strength_name,
        summaryResId = R.string.habit_strength_description_long
    );

    companion object {
        /**
         * This is an exact, case-sensitive match over all values. "steps" finds STEPS, while
         * "Steps" gives null, which Habit.type turns into an exception.
         */
        fun findByTechnicalValue(value: String): HabitType? {
            return values().find { value == it.technicalValue }
        }
    }
}
