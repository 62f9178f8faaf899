package velrato.android.ui.activity.presentation.widget.activity.statistics

/**
 * The totals the activity statistics widget sums over the day's activities.
 */
enum class ActivityStatisticsMetricType {
    KCAL,
    TIME,
    DISTANCE
}
