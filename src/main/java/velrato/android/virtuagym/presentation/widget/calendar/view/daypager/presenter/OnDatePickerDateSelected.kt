/*
 * Routes a date picked in the date picker by action: MOVE moves the item to that timestamp and
 * DUPLICATE copies it there.
 */
package velrato.android.virtuagym.presentation.widget.calendar.view.daypager.presenter

import velrato.android.common.data.unit.Timestamp
import velrato.android.virtuagym.presentation.widget.calendar.view.filter.CalendarActionsOptionItem

internal suspend fun CalendarDayPagePagePresenter.onDatePickerDateSelected(
    optionItem: CalendarActionsOptionItem,
    timestamp: Timestamp
) {
    // Any other option is ignored, so the picked date has no effect.
    when (optionItem) {
        CalendarActionsOptionItem.MOVE -> {
            moveItemTo(timestamp)
        }
        CalendarActionsOptionItem.DUPLICATE -> {
            copyItemTo(timestamp)
        }
        else -> {
            // Do nothing
        }
    }
}
