/*
 * Turns a cardio history item into graph points. The item's type data is cast once when the object
 * is built, and each metric is read lazily on first use. getLabel and getValue use the same index
 * order.
 */
package velrato.android.ui.activity.presentation.screen.activity.history.view.graph

import velrato.android.common.extensions.formatNumberTrimmed
import velrato.android.ui.activity.presentation.screen.activity.history.model.ActivityHistoryItem

class ActivityHistoryGraphItemCardio(item: ActivityHistoryItem) : ActivityHistoryGraphItem(item) {

    /**
     * Building this object throws if typeData is not CardioTypeData.
     */
    private val cardioData = item.typeData as ActivityHistoryItem.CardioTypeData

    val duration: Float by lazy { cardioData.duration.totalSeconds.toFloat() }

    val distance: Float by lazy { cardioData.distance.value }

    /**
     * The calories metric is taken from the intensity field.
     */
    val calories: Float by lazy { cardioData.intensity.toFloat() }

    val speed: Float by lazy { cardioData.speed.value }

    // Index order: duration, distance, calories, speed
    override fun getLabel(index: Int): String {
        return when (index) {
            // Duration is labelled with the item's own text, while getValue uses total seconds.
            0 -> cardioData.durationText
            1 -> distance.formatNumberTrimmed(1)
            2 -> calories.formatNumberTrimmed(1)
            // Any other index gives an empty label here and 0f from getValue.
            3 -> speed.formatNumberTrimmed(1)
            else -> ""
        }
    }

    override fun getValue(index: Int): Float {
        return when (index) {
            0 -> duration
            1 -> distance
            2 -> calories
            3 -> speed
            else -> 0f
        }
    }
}
