package velrato.android.common.presentation.widget.picker.formatter

import android.widget.NumberPicker
import velrato.android.common.data.Language
import velrato.android.common.presentation.widget.picker.Increment

/**
 * A formatter that displays increments of a picker, e.g. when the resolution is
 * 0.5 the values displayed are 1.0, 1.5, 2 etc.
 */
open class IncrementFormatter(val increment: Increment) : NumberPicker.Formatter {
    /**
     * The raw picker index is scaled by the step before formatting. With a step of 0.5, index 3
     * shows as 1.5.
     */
    override fun format(value: Int): String {
        val incrementedValue = value * increment.step
        // Uses the app language locale, so the decimal separator follows that setting rather than
        // a fixed one.
        return String.format(Language.getLocale(), increment.format, incrementedValue)
    }
}
