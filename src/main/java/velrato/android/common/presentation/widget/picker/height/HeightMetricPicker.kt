package velrato.android.common.presentation.widget.picker.height

import android.content.Context
import android.util.AttributeSet
import velrato.android.common.presentation.widget.picker.Increment
import velrato.android.common.presentation.widget.picker.IncrementPicker
import velrato.android.common.presentation.widget.picker.formatter.UnitIncrementFormatter
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * A picker for inputting the metric height of someones height. Centimeters are
 * displayed on a linear scale with a resolution of one, and expect values from
 * the range of 30 to 250.
 */
class HeightMetricPicker(context: Context, attributeSet: AttributeSet) : IncrementPicker(context, attributeSet) {
    /**
     * Whole centimeters from 30 to 250 in steps of one, labelled with the centimeter string.
     * Anything outside this range cannot be picked.
     */
    init {
        val formatter = UnitIncrementFormatter(context.getString(R.string.cm), Increment.defaultIncrement())

        setFormatter(formatter)
        setIncrementMinValue(30F)
        setIncrementMaxValue(250F)
        // The increment is set again here even though the formatter already uses the same default
        // increment.
        setIncrement(Increment.defaultIncrement())
    }
}
