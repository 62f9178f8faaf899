/*
 * Compile-time string constants, so callers get the values inlined.
 */
package velrato.android.ui.activity.presentation.widget.activity.statistics

/**
 * The keys of the totals the activity statistics widget sums over the day's activities.
 */
object ActivityStatisticsMetricType {
    const val KCAL = "kcal"
    const val TIME = "time"
    const val DISTANCE = "distance"
}
