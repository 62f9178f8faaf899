/*
 * Keeps the editor's state for each day. updateDays fills the row map and the activity map, both
 * keyed by day id, and selectDayAt moves the selection in the day menu. saveDayOrder and
 * removeEmptyDays turn the order of the days into each activity's planDayIndex. The maps are
 * LinkedHashMaps, so the entry order of the map passed in is the day order.
 */
package velrato.android.virtuagym.presentation.screen.workout.editor.model

import velrato.android.activity_core.domain.db.activity.ActivityDataMapper
import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.virtuagym.presentation.screen.workout.editor.view.WorkoutEditorDayListItem
import javax.inject.Inject

/**
 * The days of the workout in the editor: the rows and activities of each day, the day menu and the
 * selected day.
 */
class WorkoutEditorDaysInteractor @Inject constructor() {

    @Inject
    lateinit var activityDataMapper: ActivityDataMapper

    // Day id to the editor rows of that day, in day order.
    val days = LinkedHashMap<Int, List<ListItem>>()

    // Day id to the activities of that day, in day order.
    val daysWithActivitiesMap = LinkedHashMap<Int, List<Activity>>()

    // The day menu: one row per day, the "add day" row last.
    val dayListItems = ArrayList<ListItem>()

    /**
     * Index into dayListItems, not a day id; it must point at a WorkoutEditorDayListItem for
     * getSelectedDayId to work.
     */
    var selectedDayIndex = 0

    /**
     * Takes the rows of each day (day id to rows) as loaded; the activities of a day are the ones
     * its rows show. The plan's own activity lists are kept by position for days without rows.
     */
    fun updateDays(items: Map<Int, List<*>>, daysWithActivities: List<List<Activity>>) {
        days.clear()
        daysWithActivitiesMap.clear()
        items.entries.forEachIndexed { index, entry ->
            val rows = entry.value.filterIsInstance<ListItem>()
            days[entry.key] = rows
            val activities = toActivities(rows)
            // The entry index only lines up with daysWithActivities when both follow the same day
            // order. For example, the third entry takes daysWithActivities[2] when its rows hold
            // no activities, and an empty list when there is no such element.
            daysWithActivitiesMap[entry.key] = if (activities.isEmpty()) daysWithActivities.getOrElse(index) { emptyList() } else activities
        }
    }

    fun selectDayAt(index: Int) {
        selectedDayIndex = index
        // Only the row at index ends up selected, e.g. index 2 marks the third row and clears the
        // others. An index past the end clears every row, and the safe cast skips the add-day row.
        dayListItems.forEachIndexed { position, item ->
            (item as? WorkoutEditorDayListItem)?.selected = position == index
        }
    }

    // Throws when the selected index is not a day row (e.g. before the day menu is built).
    fun getSelectedDayId(): Int = (dayListItems[selectedDayIndex] as WorkoutEditorDayListItem).dayId

    /**
     * A selected day with no entry in days gives an empty list instead of null.
     */
    fun getSelectedDayListItems(): List<ListItem> = days[getSelectedDayId()] ?: emptyList()

    /**
     * The activities behind the given rows; a linked group gives the activities of its members.
     */
    fun toActivities(items: List<Any>): List<Activity> = items.flatMap { item ->
        when (item) {
            is WorkoutEditorActivityItem -> listOfNotNull(item.activity)
            is LinkedActivitiesWorkoutEditorListItem -> item.linkedActivities.mapNotNull { it.activity }
            else -> emptyList()
        }
    }

    /**
     * Stores the position of every day (empty ones included) as the day index of its activities.
     */
    suspend fun saveDayOrder() {
        saveOrder(days.keys.toList())
    }

    /**
     * Stores the day indexes again with the empty days left out, so the remaining days follow
     * each other without gaps.
     */
    suspend fun removeEmptyDays() {
        saveOrder(days.filterValues { it.isNotEmpty() }.keys.toList())
    }

    private suspend fun saveOrder(dayIds: List<Int>) {
        // The position in dayIds becomes the day index. With days 11, 12 and 13, where 12 is
        // empty, removeEmptyDays gives day 13 the index 1, while saveDayOrder keeps it at 2.
        dayIds.forEachIndexed { index, dayId ->
            daysWithActivitiesMap[dayId].orEmpty().forEach { activity ->
                if (activity.planDayIndex != index) {
                    activity.planDayIndex = index
                    // Only activities whose index differs are written, so saving the same order
                    // twice writes nothing the second time.
                    activityDataMapper.updateActivityAsync(activity, null)
                }
            }
        }
    }
}
