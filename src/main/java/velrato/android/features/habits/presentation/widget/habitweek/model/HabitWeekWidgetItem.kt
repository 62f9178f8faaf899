/*
 * Pairs a habit week with display strings for a widget item and exposes the week's habit and days
 * as fields, which are read once at construction.
 */
package velrato.android.features.habits.presentation.widget.habitweek.model

import velrato.android.features.habits.domain.model.habit.Habit
import velrato.android.features.habits.domain.model.habit.HabitDay
import velrato.android.features.habits.domain.model.habit.HabitWeek

class HabitWeekWidgetItem(
    val week: HabitWeek,
    val title: String,
    val subtitleUncompleted: String
) {
    val habit: Habit = week.habit
    val days: List<HabitDay> = week.days
}
