/*
 * Connects the calendar day page's diary list to its presenter. A tap on a day header goes to the
 * click interactor, tagged with the analytics screen that fits the viewer. Any other tap opens an
 * actions sheet whose options depend on the item's type and on whether it is done.
 */
package velrato.android.virtuagym.presentation.widget.calendar.view.daypager.view

import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryActivitiesItem
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryDayItem
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryGpsPathActivityItem
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryVideoWorkoutItem
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryWorkoutItem
import velrato.android.virtuagym.presentation.screen.diary.overview.view.list.DiaryAdapter
import velrato.android.virtuagym.presentation.widget.calendar.view.filter.CalendarActionsOptionItem

/**
 * Fragment adapter listener that turns diary list taps into either opening the item or offering an
 * actions sheet.
 */
class CalendarDiaryListListener(
    private val fragment: CalendarDayPageFragment
) : DiaryAdapter.Listener {
    override fun onDayItemClicked(item: DiaryDayItem) {
        val presenter = fragment.presenter
        // A coach viewing a client's plan is reported under a different analytics screen than the
        // user's own calendar.
        val screen = if (presenter.userDetails.isCoachViewingClient()) {
            AnalyticsScreen.COACH_CLIENT_DETAIL_PLAN
        } else {
            AnalyticsScreen.HOME_CALENDAR
        }
        // The interactor decides what opening the day means; this method only picks the screen
        // name.
        presenter.diaryItemClickInteractor.onItemClicked(item, screen)
    }

    /**
     * Builds the action list per item type; the sheet is always shown, even with an empty list for
     * types not matched here.
     */
    override fun onListItemClicked(item: ListItem) {
        // The presenter is read on each tap, so the listener works with whatever presenter the
        // fragment holds at that moment.
        val presenter = fragment.presenter
        // The options offered in the actions sheet depend on the type of the item
        val actions: List<CalendarActionsOptionItem> = when (item) {
            is DiaryActivitiesItem -> {
                // A fresh list is built per tap. An item not yet done gives MOVE, DUPLICATE and
                // DELETE in that order, and a done one gives DUPLICATE and DELETE.
                val list = ArrayList<CalendarActionsOptionItem>()
                // Items already done cannot be moved, so MOVE is left out and the sheet shows only
                // duplicate and delete.
                if (!item.isDone) {
                    list.add(CalendarActionsOptionItem.MOVE)
                }
                list.add(CalendarActionsOptionItem.DUPLICATE)
                list.add(CalendarActionsOptionItem.DELETE)
                list
            }
            is DiaryWorkoutItem -> {
                // Plan workouts follow the same rule as activity groups: MOVE is offered only
                // while the item is not done.
                val list = ArrayList<CalendarActionsOptionItem>()
                if (!item.isDone) {
                    list.add(CalendarActionsOptionItem.MOVE)
                }
                list.add(CalendarActionsOptionItem.DUPLICATE)
                list.add(CalendarActionsOptionItem.DELETE)
                list
            }
            is DiaryVideoWorkoutItem -> {
                // Video workouts use the same rule too, so all three done-aware types offer the
                // same options.
                val list = ArrayList<CalendarActionsOptionItem>()
                if (!item.isDone) {
                    list.add(CalendarActionsOptionItem.MOVE)
                }
                list.add(CalendarActionsOptionItem.DUPLICATE)
                list.add(CalendarActionsOptionItem.DELETE)
                list
            }
            is DiaryGpsPathActivityItem -> listOf(CalendarActionsOptionItem.DELETE)
            else -> emptyList()
        }
        // The item is passed along so the selected action can be applied to it later.
        presenter.view.showActions(actions, item)
    }
}
