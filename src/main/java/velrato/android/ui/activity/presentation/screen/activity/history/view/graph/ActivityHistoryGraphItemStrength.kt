/*
 * Derives the chart values for one strength history entry from its set data, which is cast to
 * strength data when the object is built. Each total or maximum is computed lazily on first access
 * and then kept. The graph asks for a value through getValue or a text through getLabel using the
 * same index, 0 to 6, so both methods must keep the same index-to-metric mapping.
 */
package velrato.android.ui.activity.presentation.screen.activity.history.view.graph

import androidx.compose.runtime.internal.StabilityInferred
import velrato.android.activity_core.domain.model.activity.set.SetType
import velrato.android.common.extensions.formatNumberTrimmed
import velrato.android.ui.activity.presentation.screen.activity.history.model.ActivityHistoryItem

@StabilityInferred(parameters = 0)
class ActivityHistoryGraphItemStrength(item: ActivityHistoryItem) :
    ActivityHistoryGraphItem(item) {
    /**
     * Throws ClassCastException at construction if the item's typeData is not strength data.
     */
    val strengthData = item.typeData as ActivityHistoryItem.StrengthTypeData

    /**
     * Sums flags only for REPS sets, e.g. flags [10, 8] give 18; any other set type gives 0.
     */
    val totalReps: Float by lazy {
        when (strengthData.setType) {
            SetType.REPS -> strengthData.flags.sum()
            else -> 0
        }.toFloat()
    }

    /**
     * For REPS, each weight is multiplied by the flags entry at the same index, so flags must be
     * at least as long as weights. For example, weights [50, 60] and flags [10, 8] give 500 + 480
     * = 980. For SECONDS, the weights are summed unscaled.
     */
    val totalWeight: Float by lazy {
        with(strengthData) {
            when (setType) {
                SetType.REPS -> weights.mapIndexed { i, weight -> flags[i].toFloat() * weight }.sum()
                SetType.SECONDS -> weights.sum()
                else -> 0f
            }
        }
    }

    /**
     * Sums the reps list, but only for SECONDS sets.
     */
    val totalTimeInSeconds: Float by lazy {
        when (strengthData.setType) {
            SetType.SECONDS -> strengthData.reps.sum()
            else -> 0
        }.toFloat()
    }

    val maximumReps: Float by lazy {
        (
            when (strengthData.setType) {
                SetType.REPS -> strengthData.flags.maxOrNull()
                else -> null
            } ?: 0
            ).toFloat()
    }

    /**
     * Unlike the other maxima, this does not depend on set type; an empty list gives 0.
     */
    val maximumWeight: Float by lazy {
        strengthData.weights.maxOrNull() ?: 0f
    }

    val maximumTimeInSeconds: Float by lazy {
        (
            when (strengthData.setType) {
                SetType.SECONDS -> strengthData.reps.maxOrNull()
                else -> null
            } ?: 0
            ).toFloat()
    }

    // Highest estimated one-rep maximum over all sets, never below zero
    val strength by lazy {
        with(strengthData) {
            if (weights.isEmpty() || setType != SetType.REPS)
                return@lazy 0f

            // Each set gives weight × (1 + flags/30), using float division. For example, 100 with
            // 10 gives about 133.3. The fold starting at 0 keeps the largest value.
            weights.mapIndexed { i, weight -> (1 + flags[i] / 30f) * weight }
                .fold(0f) { max, value -> if (value > max) value else max }
        }
    }

    /**
     * Counts are shown as whole numbers; weights and strength are trimmed to one decimal; unknown
     * indices give an empty string.
     */
    override fun getLabel(graphSelectionIndex: Int): String {
        return when (graphSelectionIndex) {
            0 -> totalReps.toInt().toString()
            1 -> totalWeight.formatNumberTrimmed(1)
            2 -> totalTimeInSeconds.toInt().toString()
            3 -> maximumReps.toInt().toString()
            4 -> maximumWeight.formatNumberTrimmed(1)
            5 -> maximumTimeInSeconds.toInt().toString()
            6 -> strength.formatNumberTrimmed(1)
            else -> ""
        }
    }

    /**
     * Uses the same index mapping as getLabel; unknown indices give 0.
     */
    override fun getValue(graphSelectionIndex: Int): Float {
        return when (graphSelectionIndex) {
            0 -> totalReps.toFloat()
            1 -> totalWeight
            2 -> totalTimeInSeconds.toFloat()
            3 -> maximumReps.toFloat()
            4 -> maximumWeight
            5 -> maximumTimeInSeconds.toFloat()
            6 -> strength
            else -> 0f
        }
    }
}
