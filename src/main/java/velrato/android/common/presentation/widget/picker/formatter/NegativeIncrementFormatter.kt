package velrato.android.common.presentation.widget.picker.formatter

import android.widget.NumberPicker
import velrato.android.common.data.Language
import velrato.android.common.presentation.widget.picker.Increment

/**
 * A formatter that displays increments of a picker, shifted by an offset value.
 */
open class NegativeIncrementFormatter(
        val increment: Increment,
        val offsetValue: Float
) : NumberPicker.Formatter {
    val offset: Float get() = offsetValue

    /**
     * The offset is added before scaling, which lets index 0 show a negative value. With an offset
     * of -10 and a step of 0.5, index 0 shows -5.0.
     */
    final override fun format(value: Int): String =
        String.format(Language.getLocale(), increment.format, (value + offsetValue) * increment.step)
}
