package velrato.android.common.presentation.widget.picker

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import velrato.android.common.presentation.widget.picker.base.BrandAwareNumberPicker
import velrato.android.common.presentation.widget.picker.formatter.NegativeIncrementFormatter
import kotlin.math.floor
import kotlin.math.roundToInt

open class IncrementPicker(context: Context?, attrs: AttributeSet?) : BrandAwareNumberPicker(context, attrs), View.OnFocusChangeListener {

    private var increment: Increment = Increment.defaultIncrement()

    private var value = 0f
    private var minValue = 0f
    private var maxValue = 0f

    /**
     * The first child of the NumberPicker is taken to be its input field.
     */
    val editText = getChildAt(0) as EditText

    init {
        setFocusableInTouchMode(true)
        editText.onFocusChangeListener = this
        editText.inputType = InputType.TYPE_CLASS_NUMBER
        // The input type is plain numeric, so this watcher is what stops a second separator from
        // being typed or pasted.
        editText.addTextChangedListener(DuplicateDecimalSeparatorWatcher())
    }

    /*
     * Get the value shown by the EditText
     */
    private val editTextValue: String
        get() = editText.text.toString()
                // this is for users with commas as decimal separator
                .replace(",", ".")
                // cast it to a valid format
                .replace("[^-\\d.]".toRegex(), "")

    /*
     * Set the value shown by the EditText
     */
    private fun setEditTextValue(value: Float) {
        if (textFormatter == null) {
            editText.setText(value.toString())
        } else {
            // The formatter receives the step index rather than the value, so a value of 2.5 with
            // a step of 0.5 is passed as 5.
            editText.setText(textFormatter!!.format((value / increment.step).roundToInt()))
        }
    }

    /*
     * With the correct text formatter, the width of the EditText is different
     */
    fun updateWidth() {
        val layoutParams = layoutParams
        // This requires a formatter to have been set first, otherwise the !! throws.
        val valueString = textFormatter!!.format(maxValue.toInt())

        // each character of the formatted maximum value is given a width of 12dp
        layoutParams.width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, valueString.length * 12.toFloat(), context.resources.displayMetrics).roundToInt()

        this.layoutParams = layoutParams
    }

    /*
     * When the increment, or the value changes, update
     * the range of the NumberPicker
     */
    fun updateRange() {
        // NumberPicker only holds integers, so the range is kept as step indices; a maximum of 10
        // with a step of 0.5 becomes index 20.
        super.setMinValue(floor(minValue / increment.step).toInt())
        super.setMaxValue(floor(maxValue / increment.step).toInt())

        // A NaN value or step cannot be rounded to an Int, so the picker falls back to index 0.
        if (!value.isNaN() && !increment.step.isNaN()) {
            super.setValue((value / increment.step).roundToInt())
        } else {
            super.setValue(0)
        }

        // show only digits when using steps, digits and '.' or ',' when using a float as step size
        // when using negative values, allow for a minus sign
        var digits = if (increment.step % 1f == 0f)
            "0123456789"
        else
            "0123456789.,"
        if (textFormatter is NegativeIncrementFormatter) {
            digits += "-"
        }

        editText.keyListener = DigitsKeyListener.getInstance(digits)
    }

    private inner class DuplicateDecimalSeparatorWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(editable: Editable) {
            val str = editable.toString()

            // calculate if the number of decimal separators(,.) is > 1
            val charCountDots = str.filter { it == '.' }.count()
            val charCountComma = str.filter { it == ',' }.count()
            // A comma and a dot count together, so "1.2," also loses its last character.
            if (charCountComma + charCountDots > 1) {
                // remove the last entered character
                editable.delete(str.length - 1, str.length)
            }
        }
    }

    /*
     * With values smaller than 1, rounding is a problem: e.g. the increment is set to 0.1
     * but when the user presses +, nothing happens. Presents this by rounding the value
     */
    val inputValue: Float
        get() {
            var inputValue = value

            try {
                // On text that does not parse, the stored value is kept and only clamped.
                inputValue = editTextValue.toFloat()
                // Snaps the typed value to the nearest step, so 0.27 with a step of 0.1 becomes
                // 0.3.
                inputValue = increment.step * (inputValue / increment.step).roundToInt()
            } catch (ignored: NumberFormatException) {/* keep original nothing could be parsed */
            }

            // With a negative formatter the allowed range is shifted by its offset, so the clamp
            // runs from the offset up to maxValue plus the offset.
            if (textFormatter is NegativeIncrementFormatter) {
                val offset = (textFormatter as NegativeIncrementFormatter).offset
                if (inputValue > maxValue + offset) {
                    inputValue = maxValue + offset
                }
                if (inputValue < offset) {
                    inputValue = offset
                }
            } else {
                if (inputValue > maxValue) {
                    inputValue = maxValue
                }
                if (inputValue < minValue) {
                    inputValue = minValue
                }
            }
            return inputValue
        }

    /**
     * Gaining focus stores the typed value and selects the text so the next keystroke replaces it;
     * losing focus commits the clamped value.
     */
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        // move the current visible value to the indicated value (btn. + or user input)
        val inputValue = inputValue

        if (hasFocus) {
            // Show the cursor to the user
            value = inputValue
            editText.selectAll()
        } else {
            // correct for negative values by subtracting the fixed offset
            if (textFormatter is NegativeIncrementFormatter) {
                // The offset is removed again so the stored value is back in the picker's own
                // range before it is shown.
                setValue(inputValue - (textFormatter as NegativeIncrementFormatter).offset)
                setEditTextValue(inputValue - (textFormatter as NegativeIncrementFormatter).offset)
            } else {
                setValue(inputValue)
                setEditTextValue(inputValue)
            }

            // Hide the keyboard
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(windowToken, 0)
        }
    }

    /**
     * Every setter rebuilds the range, because the integer indices depend on both the step and the
     * bounds.
     */
    fun setIncrement(newIncrement: Increment) {
        increment = newIncrement

        updateRange()
    }

    fun setIncrementMaxValue(max: Float) {
        maxValue = max

        updateRange()
    }

    fun setIncrementMinValue(min: Float) {
        minValue = min

        updateRange()
    }

    fun setValue(newValue: Float) {
        value = newValue

        updateRange()
    }

    /*
     * NumberPickers only support integers, but the IncrementPicker only supports
     * floats. We don't use the original function, and if it is called,
     * this should return the absolute int value
     */
    @Deprecated("The IncrementPicker works with float values")
    override fun getValue(): Int {
        // This returns the step index, not the float value.
        return super.getValue()
    }
}
