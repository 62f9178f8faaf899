/*
 * Shows a row of seven day-of-week toggles, ordered from the locale's first day of the week, and
 * colours each one by whether its day is in selectedDays. The constructor inflates the layout,
 * injects accentColor and then builds the row. Assigning selectedDays rebuilds the row, so every
 * change repaints all seven days. Each day view gets a ClickListener built from this widget, the
 * view and its day number.
 */
package velrato.android.common.presentation.widget.dayselector

import android.content.Context
import android.content.res.ColorStateList
import android.text.format.DateUtils
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.extensions.ClickListener
import velrato.android.common.extensions.inflate
import velrato.android.common.injection.CommonInjector
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import java.util.Calendar
import java.util.HashSet
import java.util.LinkedHashMap

import javax.inject.Inject

class DaySelectorWidget : RelativeLayout {

    private val viewCache = LinkedHashMap<Int, View>()

    @Inject lateinit var accentColor: AccentColor

    /**
     * Assigning a new set reruns populateDays, so the whole row is redrawn from the set.
     */
    var selectedDays: Set<Int> = HashSet(Calendar.getInstance()[Calendar.DAY_OF_WEEK])
        set(value) {
            field = value
            populateDays()
        }

    /**
     * Injection must come before populateDays, because selected days are painted with accentColor,
     * a lateinit property.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflate(R.layout.widget_day_selector, true)
        CommonInjector.getViewComponent(this).injectDaySelectorWidget(this)
        populateDays()
    }

    /**
     * Only found views are cached, so a missing id is looked up again on every call.
     */
    private fun findCachedViewById(id: Int): View? {
        return viewCache[id] ?: findViewById<View>(id)?.also {
            viewCache[id] = it
        }
    }

    fun populateDays() {
        val firstDayOfWeek = Timestamp.now().toCalendar().firstDayOfWeek
        // Example: with Monday (2) as the first day, i = 6 gives (2 + 6 - 1) % 7 + 1 = 1, Sunday,
        // in the last slot. The workout_days layout needs at least seven children.
        for (i in 0..6) {
            // Day of week (1..7) shown at position i, starting at the locale's first day of the week
            val selectedDay = (firstDayOfWeek + i - 1) % 7 + 1
            // The label is the first two characters of the long day name.
            val dayLabel = (DateUtils.getDayOfWeekString(selectedDay, DateUtils.LENGTH_LONG)).substring(0, 2)
            val weekDayView = (findCachedViewById(R.id.workout_days) as LinearLayout).getChildAt(i)
            weekDayView.isSelected = selectedDays.contains(selectedDay)
            setDayState(weekDayView, weekDayView.isSelected)
            (weekDayView.findViewById<TextView>(R.id.day_label)).text = dayLabel
            weekDayView.setOnClickListener(
                ClickListener(this, weekDayView, selectedDay)
            )
        }
    }

    fun setDayState(view: View, isSelected: Boolean) {
        if (isSelected) {
            setSelectedState(view)
        } else {
            setDeselectedState(view)
        }
    }

    private fun setDeselectedState(view: View) {
        applyDayColors(ContextCompat.getColor(context, R.color.day_light_grey), androidx.appcompat.R.color.primary_dark_material_light, view)
    }

    private fun setSelectedState(view: View) {
        applyDayColors(accentColor.getColor(), com.brightcove.player.R.color.white, view)
    }

    /**
     * iconColor is already a colour value, while labelColor is a colour resource id that is
     * resolved here.
     */
    fun applyDayColors(iconColor: Int, labelColor: Int, view: View) {
        (view.findViewById<View>(R.id.circle) as AppCompatImageView).imageTintList = ColorStateList.valueOf(iconColor)
        (view.findViewById<View>(R.id.day_label) as TextView).setTextColor(ContextCompat.getColor(context, labelColor))
    }
}
