/*
 * A week counts as complete once its completed days reach the habit's preferred-day count, so a
 * habit with no preferred days is always complete.
 */
package velrato.android.features.habits.domain.model.habit

class HabitWeek(val habit: Habit, val days: List<HabitDay>) {
    fun isComplete(): Boolean {
        return days.count { it.isCompleted() } >= habit.preferredDays.size
    }
}
