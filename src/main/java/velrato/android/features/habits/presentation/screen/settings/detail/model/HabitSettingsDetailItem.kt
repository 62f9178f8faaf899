package velrato.android.features.habits.presentation.screen.settings.detail.model

import velrato.android.common.presentation.widget.picker.Increment
import velrato.android.features.habits.domain.model.habit.Habit

/**
 * What the habit settings detail screen shows for one habit type: its texts, the range and step
 * of its daily goal, the plural of its unit, and whether it is done on chosen days of the week.
 */
class HabitSettingsDetailItem(
    val habit: Habit,
    val descriptionResId: Int,
    val adviceResId: Int,
    val minValue: Float,
    val maxValue: Float,
    val increment: Increment,
    val pluralResId: Int,
    val hasPreferredDays: Boolean
) {
    /** A goal from one up to [maxValue], done on chosen days. */
    constructor(
        habit: Habit,
        descriptionResId: Int,
        adviceResId: Int,
        maxValue: Float,
        increment: Increment,
        pluralResId: Int
    ) : this(habit, descriptionResId, adviceResId, 1f, maxValue, increment, pluralResId, true)
}
