/*
 * Coroutine body for the box's activating state. It animates the value text view found in the box
 * and loops on the view's isActivating flag.
 */
package velrato.android.features.heartrate.presentation.widget.heartratebox

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class HeartRateBoxActivatingAnimation(
    private val heartRateBoxView: HeartRateBoxView
) : suspend (CoroutineScope) -> Unit {

    /**
     * The text cycles "", "-", "--" every 250 ms, so one cycle takes 750 ms.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Cleared first so each run starts the cycle from empty text.
        heartRateBoxView.findViewById<AppCompatTextView>(R.id.heart_rate_text_value).text = ""
        // Stops once the view leaves the activating state or the value text is no longer visible.
        while (heartRateBoxView.isActivating) {
            // Looked up again on every tick rather than held in a field.
            val textView = heartRateBoxView.findViewById<AppCompatTextView>(R.id.heart_rate_text_value)
            if (textView.getVisibility() == View.VISIBLE) {
                // Any text of length 2 or more is cleared, so a longer text left in the view, such
                // as a value, is reset as well.
                if (textView.text.length >= 2) {
                    textView.text = ""
                } else {
                    textView.text = "${textView.text}-"
                }
            } else {
                break
            }
            delay(250L)
        }
    }
}
