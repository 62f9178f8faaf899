/*
 * Turns swipes on the training details list into presenter actions. A left swipe selects the
 * swiped row and switches the list into select mode. A right swipe is passed to the presenter by
 * position.
 */
package velrato.android.virtuagym.presentation.screen.diary.detail.view

import velrato.android.ui.activity.presentation.screen.activity.diary.day.model.ActivityDiaryDayItem
import velrato.android.ui.activity.presentation.screen.activity.diary.day.view.list.TrainingDetailsListItemSwipeTouchHelperCallback
import velrato.android.ui.activity.presentation.widget.activity.listitem.linked.LinkedActivitiesDiaryDayListItem

class TrainingDetailsActivitySwipeListener(private val activity: TrainingDetailsActivity) : TrainingDetailsListItemSwipeTouchHelperCallback.OnSwipeListener {
    override fun onSwipeLeft(position: Int) {
        // run makes the presenter the receiver, so displayedItems, selectItem and toggleMode below
        // are all presenter members.
        activity.presenter.run {
            // The position must be valid for displayedItems, otherwise the lookup throws.
            when(val item = displayedItems[position]) {
                is ActivityDiaryDayItem -> selectItem(item)
                is LinkedActivitiesDiaryDayListItem -> onLinkedItemSelectionChanged(item, isSelected = true)
            }

            // Select mode is entered even when the item is of neither handled type.
            toggleMode(ActivityDiaryDayItem.ActionMode.SELECT)
        }
    }

    override fun onSwipeRight(position: Int) {
        // Right swipes are handled entirely by the presenter, which receives only the position.
        activity.presenter.onActivityItemRightSwiped(position)
    }
}
