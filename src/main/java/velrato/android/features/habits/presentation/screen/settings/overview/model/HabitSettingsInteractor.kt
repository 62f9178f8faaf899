/*
 * Turns the habits HabitInteractor returns for the current time into settings rows, each pairing a
 * habit with a subtitle chosen by its type. Strength and cardio use plural resources whose form
 * follows the number of preferred days, with the amount as an Int format argument. Steps uses a
 * plain string filled with amountText. Both dependencies are field-injected and must be set before
 * getAllHabits runs.
 */
package velrato.android.features.habits.presentation.screen.settings.overview.model

import velrato.android.common.data.unit.Timestamp
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.features.habits.domain.HabitInteractor
import velrato.android.features.habits.domain.model.habit.HabitType
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import javax.inject.Inject

class HabitSettingsInteractor @Inject constructor() {
    @Inject
    lateinit var habitInteractor: HabitInteractor
    @Inject
    lateinit var resourceRetriever: ResourceRetriever

    suspend fun getAllHabits(): List<HabitSettingsItem> {
        return habitInteractor.getHabits(Timestamp.now())
            .map { habit ->
                val subtitle = when (habit.type) {
                    HabitType.STRENGTH -> resourceRetriever.getQuantityString(
                        R.plurals.habit_strength_settings_subtitle,
                        habit.preferredDays.size,
                        habit.amount.toInt()
                    )
                    HabitType.CARDIO -> resourceRetriever.getQuantityString(
                        R.plurals.habit_cardio_settings_subtitle,
                        habit.preferredDays.size,
                        habit.amount.toInt()
                    )
                    HabitType.STEPS -> resourceRetriever.getString(
                        R.string.habit_steps_settings_subtitle,
                        habit.amountText
                    )
                }

                HabitSettingsItem(habit, subtitle)
            }
    }
}
