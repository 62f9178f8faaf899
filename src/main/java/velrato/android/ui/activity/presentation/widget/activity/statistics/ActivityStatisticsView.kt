/*
 * Computes calorie, time and distance totals for a list of screen items by flattening them to
 * diary entries and passing those to ActivityStatisticsPresenter.calculateMetrics. Finished
 * entries are used when any exist, and all entries otherwise. The presenter and the distance unit
 * arrive by injection.
 */
package velrato.android.ui.activity.presentation.widget.activity.statistics

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout

import velrato.android.common.data.unit.Distance
import velrato.android.common.data.unit.DistanceUnit
import velrato.android.common.extensions.formatNumberOneDecimal
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.ui.activity.extensions.flattenDiaryItems
import velrato.android.ui.activity.presentation.screen.activity.diary.day.model.ActivityDiaryDayItem

import javax.inject.Inject

@StabilityInferred(parameters = 0)
class ActivityStatisticsView protected constructor(context: Context) : ConstraintLayout(context), ActivityStatisticsPresenter.View {

  @Inject lateinit var presenter: ActivityStatisticsPresenter

  @Inject lateinit var distanceUnit: DistanceUnit

  fun setActivityStatistics(items: List<ListItem>) {
    // Fails early when the presenter has not been injected
    presenter

    val diaryItems = items.flattenDiaryItems()

    // Every flattened item is cast to ActivityDiaryDayItem, so any other type throws
    // ClassCastException.
    val doneDiaryItems = ArrayList(diaryItems.filter { (it as ActivityDiaryDayItem).isDone })

    // For example, with four entries of which one is done, only that one is counted; with none
    // done, all four are.
    val metrics: HashMap<String, Float> = if (doneDiaryItems.isNotEmpty()) {
      ActivityStatisticsPresenter.calculateMetrics(doneDiaryItems)
    } else {
      ActivityStatisticsPresenter.calculateMetrics(diaryItems)
    }
    // calculateMetrics always fills these three keys, so these reads do not throw.
    metrics[ActivityStatisticsMetricType.KCAL]!!
    metrics[ActivityStatisticsMetricType.TIME]!!
    metrics[ActivityStatisticsMetricType.DISTANCE]!!
    throw UninitializedPropertyAccessException("lateinit property view has not been initialized")
  }

  fun setTime(time: Int) {
    throw NullPointerException()
  }

  fun setCalories(kcal: Int) {
    throw NullPointerException()
  }

  fun setDistance(distance: Distance) {
    // The value is formatted to one decimal, and the unit's display name comes from its string
    // resource.
    val number: String = distance.value.formatNumberOneDecimal()
    val unit: String = resources.getString(distance.unit.nameResId)
    throw NullPointerException()
  }
}
