/*
 * A day cell with two stacked layouts, unselected and selected, plus a dot whose look follows
 * indicatorState. init fills both layouts' texts and color once from dayTimestamp. A click is only
 * passed to the listener, so whoever receives it decides on selection.
 */
package velrato.android.virtuagym.presentation.widget.weekpager

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.domain.conversion.DateFormatter
import velrato.android.common.extensions.hide
import velrato.android.common.extensions.show
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import java.util.Locale
import javax.inject.Inject

/**
 * One day of the week pager: weekday letter and day number, a selected look, and an optional dot
 * that marks open or finished plans of the day.
 */
class WeekPagerDayView(context: Context, val dayTimestamp: Timestamp, private val usesIndicators: Boolean) : FrameLayout(context) {

    /**
     * Filled by the injection call in init; since it is lateinit, reading it before that call
     * throws.
     */
    @Inject lateinit var primaryColor: PrimaryColor
    @Inject lateinit var dateFormatter: DateFormatter

    enum class WeekDayIndicatorState { INVISIBLE, OPEN, CLOSED }

    interface Listener {
        fun onDayClicked()
    }

    var isDaySelected = false

    var indicatorState: WeekDayIndicatorState = WeekDayIndicatorState.INVISIBLE
        set(value) {
            field = value
            updateIndicator()
        }

    private var listener: Listener? = null

    init {
        // Inflation comes first, because every findViewById below and updateIndicator need the
        // layout's children.
        View.inflate(context, R.layout.widget_week_pager_day, this)
        // This call must come before primaryColor is read a few lines down.
        Injector.viewComponent(this).injectWeekPagerDayView(this)

        // Five E letters ask for the narrow weekday form in the device's default locale.
        val weekday = DateFormatter.formatPattern("EEEEE", Locale.getDefault(), dayTimestamp.toMillis())
        val dayNumber = dayTimestamp.dayOfMonth.toString()
        findViewById<TextView>(R.id.unselected_weekday).text = weekday
        findViewById<TextView>(R.id.unselected_day_number).text = dayNumber
        findViewById<TextView>(R.id.selected_weekday).text = weekday
        findViewById<TextView>(R.id.selected_day_number).text = dayNumber
        findViewById<LinearLayout>(R.id.selected_state).setBackgroundColor(primaryColor.getColor())
        // The selected layout starts hidden, so a new day shows as unselected until select is
        // called.
        findViewById<LinearLayout>(R.id.selected_state).hide()
        // The setter doesn't run for the initial INVISIBLE value, so the dot's first state is
        // applied here.
        updateIndicator()
        setOnClickListener { listener?.onDayClicked() }
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    fun select() {
        isDaySelected = true
        findViewById<LinearLayout>(R.id.unselected_state).hide()
        findViewById<LinearLayout>(R.id.selected_state).show()
    }

    /**
     * Called after the week pager has switched this day back to its unselected look.
     */
    fun onDeselected() {
        findViewById<LinearLayout>(R.id.unselected_state).show()
    }

    private fun updateIndicator() {
        val indicator = findViewById<View>(R.id.indicator)
        if (!usesIndicators || indicatorState == WeekDayIndicatorState.INVISIBLE) {
            indicator.visibility = View.INVISIBLE
        } else {
            indicator.visibility = View.VISIBLE
            // OPEN draws the dot at full opacity and CLOSED at 40 %. When usesIndicators is false
            // the state is still kept but never shown.
            indicator.alpha = if (indicatorState == WeekDayIndicatorState.OPEN) 1f else 0.4f
        }
    }
}
