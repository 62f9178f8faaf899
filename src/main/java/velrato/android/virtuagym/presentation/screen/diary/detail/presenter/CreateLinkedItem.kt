/*
 * Turns a mixed list of diary entries into one linked-activities list item built from the activity
 * entries alone.
 */
package velrato.android.virtuagym.presentation.screen.diary.detail.presenter

import velrato.android.ui.activity.presentation.screen.activity.diary.day.model.ActivityDiaryDayItem
import velrato.android.ui.activity.presentation.widget.activity.listitem.linked.LinkedActivitiesDiaryDayListItem

private object CreateLinkedItem : Function1<List<Any?>, LinkedActivitiesDiaryDayListItem> {

    override fun invoke(items: List<Any?>): LinkedActivitiesDiaryDayListItem {
        // Nulls and entries of other types are dropped, and input order is kept.
        val activityItems = items.filterIsInstance<ActivityDiaryDayItem>()
        return LinkedActivitiesDiaryDayListItem(ArrayList(activityItems))
    }
}
