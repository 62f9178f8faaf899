/*
 * An injectable interactor that reduces a list of ListItems to the total calories and total
 * seconds of the diary items found in it.
 */
package velrato.android.ui.activity.presentation.widget.activity.statistics

import velrato.android.common.presentation.adapter.ListItem
import velrato.android.ui.activity.extensions.flattenDiaryItems

import javax.inject.Inject

class ActivityStatisticsInteractor @Inject constructor() {

  /**
   * Sums calories and duration in seconds over the diary items in the list (nested ones
   * included). A negative duration counts as 0.
   */
  fun calculateStatistics(items: List<ListItem>): Pair<Int, Long> {
    // An empty list, or one with no activities, gives (0, 0).
    var calories = 0
    var seconds = 0L
    items.flattenDiaryItems().forEach { item ->
      val activity = item.activity ?: return@forEach
      // Calories are summed as an Int with no clamping, so negative values lower the total and
      // very large sums wrap around.
      calories += activity.kcal
      // For example, durations of 60 s and -30 s add up to 60.
      seconds += maxOf(activity.duration.totalSeconds, 0)
    }
    return Pair(calories, seconds)
  }
}
