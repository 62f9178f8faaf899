/*
 * Flattens a mixed diary list into plain activity items, expanding each linked group in place so
 * that list order is kept. The JVM name lets Java callers reach it as a static method of
 * FitnessExtensionsUtils.
 */
@file:JvmName("FitnessExtensionsUtils")

package velrato.android.ui.activity.extensions

import velrato.android.common.presentation.adapter.ListItem
import velrato.android.ui.activity.presentation.screen.activity.diary.day.model.ActivityDiaryDayItem
import velrato.android.ui.activity.presentation.widget.activity.listitem.linked.LinkedActivitiesDiaryDayListItem

// Single activity items are kept, linked groups contribute their activities, anything else is skipped.
fun List<ListItem>.flattenDiaryItems(): ArrayList<ActivityDiaryDayItem> {
    // A new list is built on every call, so callers may change it without touching the receiver.
    // An empty input gives an empty list.
    val workouts = ArrayList<ActivityDiaryDayItem>()
    for (item in this) {
        val listOfActivities = when (item) {
            is ActivityDiaryDayItem -> listOf(item)
            is LinkedActivitiesDiaryDayListItem -> item.linkedActivities
            else -> listOf()
        }
        workouts.addAll(listOfActivities)
    }
    return workouts
}
