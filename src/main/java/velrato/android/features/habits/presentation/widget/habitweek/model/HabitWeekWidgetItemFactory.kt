/*
 * Turns a HabitWeek into a widget item by resolving the habit type's name and a plural unit text
 * through the resource retriever.
 */
package velrato.android.features.habits.presentation.widget.habitweek.model

import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.features.habits.domain.model.habit.HabitType
import velrato.android.features.habits.domain.model.habit.HabitWeek
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

/**
 * Builds a habit's week row: the habit's name, and its daily amount with its unit as the subtitle
 * until the week is complete.
 */
class HabitWeekWidgetItemFactory @Inject constructor() {

    @Inject
    lateinit var resourceRetriever: ResourceRetriever

    fun create(week: HabitWeek): HabitWeekWidgetItem {
        val type = week.habit.type
        // Truncated to an Int, which is used both to choose the plural form and as the number in
        // the text; 7.9 minutes gives 7.
        val amount = week.habit.amount.toInt()
        // Every HabitType has a unit plural, so this when needs no else branch.
        val pluralResId = when (type) {
            HabitType.STEPS -> R.plurals.steps_only_text
            HabitType.CARDIO -> R.plurals.duration_minutes_only_text
            HabitType.STRENGTH -> R.plurals.sets_only_text
        }
        return HabitWeekWidgetItem(week, resourceRetriever.getString(type.nameResId), resourceRetriever.getQuantityString(pluralResId, amount, amount))
    }
}
