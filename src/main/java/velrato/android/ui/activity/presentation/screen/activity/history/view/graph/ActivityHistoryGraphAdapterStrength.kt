/*
 * Gives the strength history graph its scale. Each metric's highest value across the adapter's
 * items is worked out once on first use and then cached. maxValue returns the one chosen by
 * metricIndex. Because the maxima are lazy, they match the items at the moment each one is first
 * read.
 */
package velrato.android.ui.activity.presentation.screen.activity.history.view.graph

class ActivityHistoryGraphAdapterStrength : ActivityHistoryGraphAdapter() {

    var type: Int = 0
    override var isAnimated: Boolean = false

    /**
     * Each maximum is computed once, so changing items later does not update it.
     */
    private val highestStrength: Float by lazy { findMax { it.strength } }

    private val highestTotalReps: Float by lazy { findMax { it.totalReps } }

    private val highestTotalWeight: Float by lazy { findMax { it.totalWeight } }

    private val highestTotalTime: Float by lazy { findMax { it.totalTimeInSeconds } }

    private val highestMaximumReps: Float by lazy { findMax { it.maximumReps } }

    private val highestMaximumWeight: Float by lazy { findMax { it.maximumWeight } }

    private val highestMaximumTime: Float by lazy { findMax { it.maximumTimeInSeconds } }

    override val maxValue: Float get() {
        // The metric index selects which of the strength metrics is graphed
        return when (type) {
            0 -> highestTotalReps
            1 -> highestTotalWeight
            2 -> highestTotalTime
            3 -> highestMaximumReps
            4 -> highestMaximumWeight
            5 -> highestMaximumTime
            // Indexes outside 0..6 fall to else and scale the graph to 0f.
            6 -> highestStrength
            else -> 0f
        }
    }

    /**
     * Setting the index only switches which cached maximum maxValue returns; nothing is
     * recomputed.
     */
    override var metricIndex: Int
        get() = type
        set(metricIndex) {
            type = metricIndex
        }

    fun setIsAnimated(isAnimated: Boolean) {
        this.isAnimated = isAnimated
    }

    fun getIsAnimated(): Boolean {
        return isAnimated
    }

    // Highest selected value over all items, never below zero
    private fun findMax(selector: (ActivityHistoryGraphItemStrength) -> Float): Float {
        // Starting at 0 means an empty list gives 0f; for values 3, 7 and 5 the result is 7.
        var max = 0f
        for (item in items) {
            // Every item must be an ActivityHistoryGraphItemStrength, or this cast throws.
            val value = selector(item as ActivityHistoryGraphItemStrength)
            if (value > max) {
                max = value
            }
        }
        return max
    }

    companion object
}
