package velrato.android.common.presentation.widget.picker.height

import android.content.Context
import android.util.AttributeSet
import velrato.android.common.presentation.widget.picker.Increment
import velrato.android.common.presentation.widget.picker.IncrementPicker
import velrato.android.common.presentation.widget.picker.formatter.UnitIncrementFormatter
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * A picker for inputting the number of inches of someones height. Inches are
 * displayed on a linear scale with a resolution of one, and expect values from
 * the range of 0 to 11 inches.
 */
class HeightInchPicker(context: Context, attrs: AttributeSet) : IncrementPicker(context, attrs) {
    /**
     * Whole inches from 0 to 11, used next to the feet picker. 12 inches make a foot, so 12 is
     * left out.
     */
    init {
        val formatter = UnitIncrementFormatter(context.getString(R.string.length_imperial_inch_veryshort), Increment.defaultIncrement())

        setFormatter(formatter)
        setIncrementMinValue(0F)
        // 11 is the top value because 12 inches are one more foot.
        setIncrementMaxValue(11F)
    }
}
