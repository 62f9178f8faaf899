/*
 * A list model whose id and view type are derived, not stored: the id comes from the day number,
 * and the view type is a constant.
 */
package velrato.android.ui.activity.presentation.screen.workout.detail.model

import velrato.android.common.domain.conversion.Duration
import velrato.android.common.presentation.adapter.ListItem

/**
 * Section header for one day of a workout: its number (from 1), the day's name when the plan
 * gives one, and the day's calories and duration. View type 4 in the workout detail list.
 */
class WorkoutDetailDayHeaderItem(
    val dayNumber: Int,
    val name: String?,
    val amountOfCaloriesInDay: Int,
    val duration: Duration
) : ListItem {
    /**
     * The id is the day number, so two headers with the same day number in one list share an id.
     */
    override val uniqueId: Long get() = dayNumber.toLong()

    /**
     * The view type is the same for every instance, whatever the day.
     */
    override val viewType: Int get() = 4
}
