/*
 * Click listener for the month calendar bottom sheet whose type code picks the action: 0 tells the
 * content's listener of dismissal, doing nothing if that listener is null, 1 goes to the previous
 * month, and any other code goes to the next.
 */
package presentation.calendar

import android.view.View

import velrato.android.common.presentation.widget.bottomsheet.monthcalendar.MonthCalendarBottomSheetContent

class MonthCalendarClickListener(private val content: MonthCalendarBottomSheetContent, private val type: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (this.type) {
            TYPE_CLICK_DISMISS -> {
                this.content.listener?.onDismissed()
            }
            TYPE_PREVIOUS_MONTH -> {
                MonthCalendarBottomSheetContent.goToPreviousMonth(this.content)
            }
            else -> {
                MonthCalendarBottomSheetContent.goToNextMonth(this.content)
            }
        }
    }

}

private const val TYPE_CLICK_DISMISS: Int = 0
private const val TYPE_PREVIOUS_MONTH: Int = 1
