/*
 * Sums calories, estimated minutes and distance over diary entries into a map keyed by
 * ActivityStatisticsMetricType names. Each entry's time comes from its sets when it has any and
 * from its duration otherwise, and is rounded to whole minutes before being added.
 */
package velrato.android.ui.activity.presentation.widget.activity.statistics

import androidx.compose.runtime.internal.StabilityInferred

import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.domain.model.activity.set.SetType
import velrato.android.common.presentation.base.Presenter
import velrato.android.ui.activity.presentation.screen.activity.diary.day.model.ActivityDiaryDayItem

import javax.inject.Inject

@StabilityInferred(parameters = 0)
class ActivityStatisticsPresenter @Inject constructor() : Presenter() {

  interface View

  companion object {
    /**
     * Every element must be an ActivityDiaryDayItem with a non-null activity, or the cast or !!
     * throws. An empty list returns all three totals at 0.
     */
    fun calculateMetrics(diaryItems: ArrayList<*>): HashMap<String, Float> {

      // All three keys start at 0, so the !! reads below never see null.
      val metrics: HashMap<String, Float> = hashMapOf(
        ActivityStatisticsMetricType.KCAL to 0f,
        ActivityStatisticsMetricType.TIME to 0f,
        ActivityStatisticsMetricType.DISTANCE to 0f
      )

      diaryItems.forEach {
        val item: ActivityDiaryDayItem = it as ActivityDiaryDayItem

        // Calories
        metrics[ActivityStatisticsMetricType.KCAL] = metrics[ActivityStatisticsMetricType.KCAL]!!.plus(item.activity!!.kcal)

        // Time
        var time = 0
        var rest = 0
        val activity: Activity = item.activity!!
        if (activity.sets.isNotEmpty()) {
          activity.sets.forEach { set ->
            when (set.type) {
              SetType.REPS -> {
                // Each repetition counts as 4 seconds, so 10 reps add 40.
                time += set.amount * 4
              }
              SetType.SECONDS -> {
                time += set.amount
              }
              else -> {}
            }
            // Each set's position is added as rest, so sets at positions 1 and 2 add 3 seconds.
            rest += set.position
          }
        } else {
          time += activity.duration.totalSeconds.let {
            // Negative durations count as 0.
            if (it < 0) { 0 } else { it }
          }
        }
        time += rest
        val timeInMinutes = time / 60f
        // Adding 0.5 before truncating rounds half up: 73 seconds is 1.22 minutes and gives 1,
        // while 90 seconds gives 2.
        val roundedTime: Int = (timeInMinutes + 0.5f).toInt()
        metrics[ActivityStatisticsMetricType.TIME] = metrics[ActivityStatisticsMetricType.TIME]!!.plus(roundedTime)

        // Distance
        metrics[ActivityStatisticsMetricType.DISTANCE] = metrics[ActivityStatisticsMetricType.DISTANCE]!!.plus(activity.distance.value)
      }

      return metrics
    }
  }
}
