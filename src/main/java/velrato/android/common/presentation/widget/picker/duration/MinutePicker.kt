/*
 * Sets up the picker for the minutes part of a duration, labelling values with a short minutes
 * string through UnitIncrementFormatter.
 */
package velrato.android.common.presentation.widget.picker.duration

import android.content.Context
import android.util.AttributeSet
import velrato.android.common.presentation.widget.picker.Increment
import velrato.android.common.presentation.widget.picker.IncrementPicker
import velrato.android.common.presentation.widget.picker.formatter.UnitIncrementFormatter
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class MinutePicker(context: Context, attrs: AttributeSet?) : IncrementPicker(context, attrs) {
    init {
        val formatter = UnitIncrementFormatter(context.getString(R.string.duration_minutes_veryshort), Increment.defaultIncrement())

        setFormatter(formatter)
        // 59 caps the minutes, since 60 minutes would make a whole hour.
        setIncrementMaxValue(59F)
    }
}
