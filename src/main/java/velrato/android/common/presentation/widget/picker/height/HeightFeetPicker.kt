package velrato.android.common.presentation.widget.picker.height

import android.content.Context
import android.util.AttributeSet
import velrato.android.common.presentation.widget.picker.Increment
import velrato.android.common.presentation.widget.picker.IncrementPicker
import velrato.android.common.presentation.widget.picker.formatter.UnitIncrementFormatter
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * A picker for inputting the number of feet of someones height. Feet are
 * displayed on a linear scale with a resolution of one, and expect values from
 * the range of 4 to 7 feet.
 */
class HeightFeetPicker(context: Context, attrs: AttributeSet) : IncrementPicker(context, attrs) {
    /**
     * Whole feet from 4 to 7 in steps of one, labelled with the short feet unit. Heights outside
     * this range cannot be picked.
     */
    init {
        val formatter = UnitIncrementFormatter(context.getString(R.string.length_imperial_feet_veryshort), Increment.defaultIncrement())

        setFormatter(formatter)
        // Set the minimum so the scale starts at 4 instead of 0. Index 0 shows the lowest allowed
        // value.
        setIncrementMinValue(4F)
        setIncrementMaxValue(7F)
    }
}
