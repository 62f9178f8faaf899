/*
 * Shows an OK/cancel dialog whose hour, minute and second pickers start from `duration`, and reads
 * the picked time back as a float number of seconds. `duration` is lateinit, so it must be
 * assigned before `setupContent` runs. `getValue` then replaces it with a new `Duration` built
 * from the pickers. The hundredths picker is reset to zero and hidden, so the user cannot edit it.
 */
package velrato.android.common.presentation.widget.dialog.duration

import velrato.android.common.domain.conversion.Duration
import velrato.android.common.extensions.hide
import velrato.android.common.presentation.widget.dialog.ValueFloatDialog
import velrato.android.common.presentation.widget.dialog.base.OkCancelDialog
import velrato.android.common.presentation.widget.picker.duration.HourPicker
import velrato.android.common.presentation.widget.picker.duration.HundredthOfSecondPicker
import velrato.android.common.presentation.widget.picker.duration.MinutePicker
import velrato.android.common.presentation.widget.picker.duration.SecondPicker
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import kotlin.math.roundToInt

class DurationPickerDialog
protected constructor(context: android.content.Context) : OkCancelDialog(context), ValueFloatDialog {

    // Both input and output: the caller sets it before the dialog's content is set up, and
    // `getValue` overwrites it with the picked time.
    lateinit var duration: Duration

    override fun getContentLayoutResId(): Int = R.layout.duration_picker_dialog

    override fun setupContent() {
        with(findViewById<HourPicker>(R.id.hour_picker)) {
            value = duration.hours
        }

        with(findViewById<MinutePicker>(R.id.minute_picker)) {
            value = duration.minutes
        }

        with(findViewById<SecondPicker>(R.id.second_picker)) {
            value = duration.seconds
        }

        with(findViewById<HundredthOfSecondPicker>(R.id.hundredth_second_picker)) {
            value = 0
            // Hidden after being zeroed, so the hundredths part of the result comes from a picker
            // the user cannot reach.
            hide()
        }
    }

    override fun getValue(): Float {
        // Each picker's `inputValue` is rounded to the nearest Int before building the Duration,
        // so reading `duration` after this call gives the picked time rather than the initial one.
        duration =
            Duration(
                findViewById<HourPicker>(R.id.hour_picker).inputValue.roundToInt(),
                findViewById<MinutePicker>(R.id.minute_picker).inputValue.roundToInt(),
                findViewById<SecondPicker>(R.id.second_picker).inputValue.roundToInt(),
                findViewById<HundredthOfSecondPicker>(R.id.hundredth_second_picker).inputValue.roundToInt()
            )

        // The sum is formed in whole hundredths and divided only after converting to Float. For
        // example, totalSeconds 3725 and hundredths 40 give (372500 + 40) / 100 = 3725.4.
        return ((duration.totalSeconds * 100) + duration.hundredths).toFloat() / 100
    }
}
