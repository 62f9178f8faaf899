/*
 * Pairs a habit with the subtitle text built for its settings row.
 */
package velrato.android.features.habits.presentation.screen.settings.overview.model

import velrato.android.features.habits.domain.model.habit.Habit

data class HabitSettingsItem(
    val habit: Habit,
    val subtitle: String
)
