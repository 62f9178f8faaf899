/*
 * Lists the habit completed dialog states, each pairing a title string, a description string and a
 * HabitType. Every _WEEK entry shares the weekly congratulations title and every _DAY entry shares
 * the daily one. So only the description differs between habits of the same period. The habit type
 * later supplies the page icon through HabitCompletedDialogModel.
 */
package velrato.android.features.habits.presentation.dialog

import androidx.annotation.StringRes
import velrato.android.features.habits.domain.model.habit.HabitType
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * This enum is used to represent the different states of the habit completed dialog;
 * Example, weekly Cardio goal reached, daily steps goal reached etc.
 */
enum class HabitCompletedDialogState(
    @StringRes val titleId: Int,
    @StringRes val descriptionId: Int,
    val habitType: HabitType
) {
    /**
     * Entry order is declaration order, so ordinal and values() run CARDIO, STRENGTH, STEPS, with
     * week before day for each.
     */
    CARDIO_WEEK(
        titleId = R.string.habit_congratulations_week,
        descriptionId = R.string.habit_cardio_weekly_reached,
        habitType = HabitType.CARDIO
    ),
    CARDIO_DAY(
        titleId = R.string.habit_congratulations_day,
        descriptionId = R.string.habit_cardio_daily_reached,
        habitType = HabitType.CARDIO
    ),
    STRENGTH_WEEK(
        titleId = R.string.habit_congratulations_week,
        descriptionId = R.string.habit_strength_weekly_reached,
        habitType = HabitType.STRENGTH
    ),
    STRENGTH_DAY(
        titleId = R.string.habit_congratulations_day,
        descriptionId = R.string.habit_strength_daily_reached,
        habitType = HabitType.STRENGTH
    ),
    STEPS_WEEK(
        titleId = R.string.habit_congratulations_week,
        descriptionId = R.string.habit_steps_weekly_reached,
        habitType = HabitType.STEPS
    ),
    STEPS_DAY(
        titleId = R.string.habit_congratulations_day,
        descriptionId = R.string.habit_steps_daily_reached,
        habitType = HabitType.STEPS
    );
}
