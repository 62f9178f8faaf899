/*
 * Cardio bar chart in which metricIndex 0 to 3 picks duration, distance, calories or speed.
 * maxValue returns that metric's largest value over items, or 0 for any other index.
 */
package velrato.android.ui.activity.presentation.screen.activity.history.view.graph

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class ActivityHistoryGraphAdapterCardio() : ActivityHistoryGraphAdapter() {

    override var metricIndex = 0

    /**
     * Each maximum is worked out once, on first read, from the items present at that moment.
     */
    private val highestDuration = lazy { findMaxValue { it.duration } }
    private val highestDistance = lazy { findMaxValue { it.distance } }
    private val highestCalories = lazy { findMaxValue { it.calories } }
    private val highestSpeed = lazy { findMaxValue { it.speed } }

    override val maxValue: Float
        get() = when (metricIndex) {
            0 -> highestDuration.value
            1 -> highestDistance.value
            2 -> highestCalories.value
            3 -> highestSpeed.value
            else -> 0f
        }

    private fun findMaxValue(function: (ActivityHistoryGraphItemCardio) -> Float): Float {
        // Starting at 0 means an empty list, or one with only negative values, yields 0.
        var highestValue = 0f
        val items = items
        for (item in items) {
            // Every item must be an ActivityHistoryGraphItemCardio, or this cast throws.
            val value = function(item as ActivityHistoryGraphItemCardio)
            if (value > highestValue) {
                highestValue = value
            }
        }
        return highestValue
    }

    private var animated = false
    override var isAnimated: Boolean
        get() = animated
        set(animated) {
            this.animated = animated
        }
}
