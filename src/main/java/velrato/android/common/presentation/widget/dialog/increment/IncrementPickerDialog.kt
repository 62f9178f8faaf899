/*
 * Wraps an IncrementPicker in an OK/Cancel dialog. The caller sets the range, increment, optional
 * formatter and starting value before the dialog shows. setupContent copies these into the picker,
 * and getValue then reads the picker's current value.
 */
package velrato.android.common.presentation.widget.dialog.increment

import android.content.Context
import velrato.android.common.presentation.widget.dialog.ValueFloatDialog
import velrato.android.common.presentation.widget.dialog.base.OkCancelDialog
import velrato.android.common.presentation.widget.picker.Increment
import velrato.android.common.presentation.widget.picker.IncrementPicker
import velrato.android.common.presentation.widget.picker.formatter.IncrementFormatter
import velrato.android.virtuagym.pro.jongpersonaltraining.R

open class IncrementPickerDialog(context: Context) : OkCancelDialog(context), ValueFloatDialog {
    /**
     * Assigned only in setupContent, so calling getValue before the content is set up throws
     * because the lateinit property is not yet initialized.
     */
    lateinit var incrementPicker: IncrementPicker

    var minValue: Int = 0
    var maxValue: Int = 0
    /** The value the picker starts at; getValue() reads what the picker holds now. */
    @get:JvmName("getInitialValue")
    var value: Float = 0f
    var formatter: IncrementFormatter? = null
    var increment: Increment = Increment.defaultIncrement()

    override fun getContentLayoutResId(): Int {
        return R.layout.single_unit_picker
    }

    override fun setupContent() {
        incrementPicker = findViewById(R.id.number_picker)
        incrementPicker.setIncrementMinValue(minValue.toFloat())
        incrementPicker.setIncrementMaxValue(maxValue.toFloat())
        incrementPicker.setIncrement(increment)
        // A formatter set by the caller takes priority. Without one, a default formatter is built
        // from the current increment.
        if (formatter != null) {
            incrementPicker.setFormatter(formatter!!)
        } else {
            incrementPicker.setFormatter(IncrementFormatter(increment))
        }
        incrementPicker.updateWidth()
        // The starting value is applied after the range, increment and formatter, so the picker
        // shows it within those settings.
        incrementPicker.setValue(value)
        incrementPicker.hideKeyboard()
    }

    override fun getValue(): Float {
        return incrementPicker.inputValue
    }
}
