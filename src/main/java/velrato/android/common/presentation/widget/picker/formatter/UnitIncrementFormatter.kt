/*
 * Appends the unit after the step-formatted value with one space; a null unit is printed as
 * "null".
 */
package velrato.android.common.presentation.widget.picker.formatter

import velrato.android.common.presentation.widget.picker.Increment

class UnitIncrementFormatter(val unit: String?, increment: Increment?) : IncrementFormatter(increment!!) {
    override fun format(value: Int): String = String.format("%s %s", super.format(value), unit)
}
