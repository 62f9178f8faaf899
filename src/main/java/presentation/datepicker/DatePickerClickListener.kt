/*
 * Date picker click listener: type 0 reports OK, any other type reports cancel, and a null
 * listener means no call.
 */
package presentation.datepicker

import android.view.View

import velrato.android.common.presentation.widget.dialog.date.DatePickerDialog

class DatePickerClickListener(private val dialog: DatePickerDialog, val type: Int) : View.OnClickListener {

    override fun onClick(view:View) {
        if (type == 0) {
            dialog.listener?.onOkClicked(dialog)
        } else {
            dialog.listener?.onCancelClicked(dialog)
        }
    }
}
