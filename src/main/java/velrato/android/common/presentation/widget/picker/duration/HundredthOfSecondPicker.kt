/*
 * Sets up the picker for hundredths of a second, labelled with a short unit string. DurationPicker
 * may hide this picker and set it to 0.
 */
package velrato.android.common.presentation.widget.picker.duration

import android.content.Context
import android.util.AttributeSet
import velrato.android.common.presentation.widget.picker.Increment
import velrato.android.common.presentation.widget.picker.IncrementPicker
import velrato.android.common.presentation.widget.picker.formatter.UnitIncrementFormatter
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class HundredthOfSecondPicker(context: Context, attrs: AttributeSet?) : IncrementPicker(context, attrs) {
    init {
        val formatter = UnitIncrementFormatter(context.getString(R.string.duration_hundredth_seconds_veryshort), Increment.defaultIncrement())

        setFormatter(formatter)
        // 99 caps the hundredths, since 100 hundredths would make a whole second.
        setIncrementMaxValue(99F)
    }
}
