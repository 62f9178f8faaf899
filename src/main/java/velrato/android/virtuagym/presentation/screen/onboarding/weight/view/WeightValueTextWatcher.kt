/*
 * Keeps the fragment's currentWeight in step with what the user types and caps entries above
 * 799.9. Only afterTextChanged does any work.
 */
package velrato.android.virtuagym.presentation.screen.onboarding.weight.view

import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.widget.AppCompatEditText
import velrato.android.virtuagym.pro.jongpersonaltraining.R

internal class WeightValueTextWatcher(private val fragment: WeightIntakeFragment) : TextWatcher {

    override fun beforeTextChanged(
        charSequence: CharSequence?,
        start: Int,
        count: Int,
        after: Int,
    ) {
    }

    override fun onTextChanged(
        charSequence: CharSequence?,
        start: Int,
        before: Int,
        count: Int,
    ) {
    }

    override fun afterTextChanged(editable: Editable?) {
        // Prevent updating currentWeight when we're programmatically setting text
        if (fragment.isSettingText) {
            return
        }

        editable?.let {
            try {
                var weight = it.toString().toFloat()

                // Example: typing 850 sets weight to 799.9 and rewrites the field silently, so
                // this watcher is not re-entered by its own correction.
                if (weight > 799.9f) {
                    weight = 799.9f
                    fragment.setWeightTextSilently(
                        fragment.requireView().findViewById<AppCompatEditText>(R.id.weight_input),
                        weight.toString(),
                    )
                }

                // Runs for every parsed value, including clamped ones. Values under 20 are stored
                // as typed and only raised by initPresenter on submit.
                fragment.currentWeight = weight
            } catch (e: NumberFormatException) {
                // Input that is not a number leaves the current weight unchanged.
            }
        }
    }
}
