/*
 * Routes clicks for one of three uses picked by the constructor, which sets kind and keeps the
 * matching payload in data. Kind 0 wraps a listener and drops clicks that come too soon after the
 * last accepted one, storing the last click time as a tag on view. Kind 1 toggles one day of a
 * DaySelectorWidget, and kind 2 reports a date click from a habit week view.
 */
package velrato.android.common.extensions

import android.view.View
import velrato.android.common.presentation.widget.dayselector.DaySelectorWidget
import velrato.android.features.habits.presentation.widget.habitweek.model.HabitWeekWidgetItem
import velrato.android.features.habits.presentation.widget.habitweek.view.HabitWeekWidgetView
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class ClickListener : View.OnClickListener {
    val kind: Int
    private val view: View
    // Click guard interval in milliseconds for kind 0, otherwise the day index
    private val position: Int
    private val data: Any

    constructor(position: Int, view: View, listener: (View) -> Unit) {
        kind = 0
        this.view = view
        this.position = position
        data = listener
    }

    constructor(widget: DaySelectorWidget, view: View, position: Int) {
        kind = 1
        data = widget
        this.view = view
        this.position = position
    }

    constructor(view: HabitWeekWidgetView, item: HabitWeekWidgetItem, position: Int) {
        kind = 2
        this.view = view
        data = item
        this.position = position
    }

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val listener = data as (View) -> Unit
                val now = System.currentTimeMillis()
                val lastClick = view.getTag(R.id.tag_click_guard) as Long?
                if (lastClick == null || now - lastClick > position) {
                    view.setTag(R.id.tag_click_guard, now)
                    listener(v)
                }
            }
            1 -> {
                val widget = data as DaySelectorWidget
                if (widget.selectedDays.contains(position)) {
                    // Clicking the only selected day does nothing, so these clicks never empty the
                    // set.
                    if (widget.selectedDays.size > 1) {
                        widget.selectedDays -= position
                        view.isSelected = false
                        widget.setDayState(view, false)
                    }
                } else {
                    widget.selectedDays += position
                    view.isSelected = true
                    widget.setDayState(view, true)
                }
            }
            else -> {
                val widget = view as HabitWeekWidgetView
                // Kind 2 looks up the date of the day at position in the stored item and passes it
                // to the view's listener; if listener is null nothing happens.
                widget.listener?.onDateClick((data as HabitWeekWidgetItem).days[position].date)
            }
        }
    }
}
