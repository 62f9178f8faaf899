/*
 * Sets up the picker for the hours part of a duration, labelling values with a short hours string
 * through UnitIncrementFormatter.
 */
package velrato.android.common.presentation.widget.picker.duration

import android.content.Context
import android.util.AttributeSet
import velrato.android.common.presentation.widget.picker.Increment
import velrato.android.common.presentation.widget.picker.IncrementPicker
import velrato.android.common.presentation.widget.picker.formatter.UnitIncrementFormatter
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class HourPicker(context: Context, attrs: AttributeSet?) : IncrementPicker(context, attrs) {
    init {
        val formatter = UnitIncrementFormatter(context.getString(R.string.duration_hours_veryshort), Increment.defaultIncrement())

        setFormatter(formatter)
        // 23 caps the hours. DurationPicker writes duration.hours here and rounds inputValue when
        // reading it back.
        setIncrementMaxValue(23F)
    }
}
