/*
 * Changes or reports the fragment's rest time depending on kind; any kind other than the three
 * constants falls through to onRestSecondsIncremented.
 */
package velrato.android.virtuagym.presentation.screen.activity.editor.view

import android.view.View
import android.widget.TextView
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min

/**
 * Click listener for the rest-time bottom sheet buttons.
 *
 * Increment and decrement are 5-second steps clamped to 0..600; the other two pass
 * the current value to the bottom-sheet listener.
 */
class RestStepClickListener(
    private val fragment: ActivityRestSelectionBottomSheetFragment,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            INCREMENT -> {
                // Rounds down after adding 5, so an off-grid value snaps onto the grid: 7 becomes
                // 10, and 598 becomes 600.
                fragment.restSeconds = min(600, floor(((fragment.restSeconds + 5).toFloat() / 5f).toDouble()).toInt() * 5)
                fragment.requireView().findViewById<TextView>(R.id.timer).text = fragment.formatRestTime()
            }
            DECREMENT -> {
                // Rounds up after subtracting 5: 7 becomes 5, and 3 gives ceil(-0.4), which
                // converts to 0.
                fragment.restSeconds = max(0, ceil(((fragment.restSeconds - 5).toFloat() / 5f).toDouble()).toInt() * 5)
                fragment.requireView().findViewById<TextView>(R.id.timer).text = fragment.formatRestTime()
            }
            // The listener must be set; a null listener throws NullPointerException through the !!
            // operator.
            CANCEL -> fragment.listener!!.onRestSecondsDecremented(fragment.restSeconds)
            else -> fragment.listener!!.onRestSecondsIncremented(fragment.restSeconds)
        }
    }

    companion object {
        const val INCREMENT: Int = 0
        const val DECREMENT: Int = 1
        const val CANCEL: Int = 2
    }
}
