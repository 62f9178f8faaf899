/*
 * Renders one habit's week as a custom layout: it inflates its own content, gets its navigator by
 * injection, and `bind` fills the icon, title, completion state, a row of day cells and a steps
 * call-to-action from a `HabitWeekWidgetItem`. Taps on the title and on each day cell go to the
 * `Listener` that `bind` stores along with the item. Child views are found once by id and kept in
 * `viewCache`, so repeated binds reuse the same references. `bind` must run before the title is
 * tapped, because that handler reads the late-initialised item.
 */
package velrato.android.features.habits.presentation.widget.habitweek.view

import android.content.Context
import android.graphics.PorterDuff
import android.text.format.DateUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import velrato.android.common.VelratoAppBase
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.extensions.hide
import velrato.android.common.extensions.setOnClick
import velrato.android.common.extensions.show
import velrato.android.common.injection.CommonInjector
import velrato.android.common.presentation.color.ColorConverter
import velrato.android.common.presentation.navigation.IConnectionDevicesNavigator
import velrato.android.common.presentation.widget.circularprogressbar.CircularProgressBar
import velrato.android.common.presentation.widget.circularprogressbar.CircularProgressBar.Companion.setProgress
import velrato.android.features.habits.domain.model.habit.Habit
import velrato.android.features.habits.domain.model.habit.HabitType
import velrato.android.features.habits.injection.component.HabitViewComponent
import velrato.android.features.habits.presentation.widget.habitweek.model.HabitWeekWidgetItem
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import javax.inject.Inject

class HabitWeekWidgetView(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs) {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    interface Listener {
        fun onHabitClick(habit: Habit)
        fun onDateClick(date: Timestamp)
    }

    /**
     * Assigned only in `bind`; the title click handler from `init` reads it, so a tap before the
     * first bind throws `UninitializedPropertyAccessException`.
     */
    private lateinit var widget: HabitWeekWidgetItem
    var listener: Listener? = null

    /**
     * Filled by the injection call in `init`; only the steps call-to-action uses it.
     */
    @Inject lateinit var devicesNavigator: IConnectionDevicesNavigator

    /**
     * Maps a view id to its found view; only non-null lookups are stored, so an id that is absent
     * is searched again on every call.
     */
    private val viewCache = LinkedHashMap<Int, View>()

    init {
        // Attaching to this view makes the layout's children its descendants, so the later
        // `findViewById` lookups can find them.
        LayoutInflater.from(context).inflate(R.layout.widget_habit_week, this, true)
        (CommonInjector.componentFactory().createComponent(HabitViewComponent::class, this) as HabitViewComponent)
            .injectHabitWeekWidgetView(this)

        getCachedView(R.id.title_button)!!.setOnClickListener { listener?.onHabitClick(widget.habit) }
    }

    fun bind(widget: HabitWeekWidgetItem, listener: Listener) {
        this.widget = widget
        this.listener = listener
        val habit = widget.habit

        val days = widget.days
        // The title is clickable only for the current or a future week: a week whose first day is
        // both past and in an earlier week is left unclickable.
        getCachedView(R.id.title_button)!!.isClickable =
            days.first().date.isAfterToday() || days.first().date.isSameWeek(Timestamp.now())

        val habitColor = ContextCompat.getColor(context, habit.type.colorResId)
        (getCachedView(R.id.icon) as ImageView).setImageResource(habit.type.iconResId)
        (getCachedView(R.id.icon) as ImageView).setColorFilter(habitColor)
        (getCachedView(R.id.habit_completed_circle) as ImageView).setColorFilter(habitColor, PorterDuff.Mode.SRC_ATOP)

        // In a complete week the tinted circle and check take the icon's place; `INVISIBLE` keeps
        // the icon's space so the layout does not shift.
        if (widget.week.isComplete()) {
            getCachedView(R.id.habit_completed_check)!!.show()
            getCachedView(R.id.habit_completed_circle)!!.show()
            getCachedView(R.id.icon)!!.visibility = View.INVISIBLE
        } else {
            getCachedView(R.id.habit_completed_check)!!.hide()
            getCachedView(R.id.habit_completed_circle)!!.hide()
            getCachedView(R.id.icon)!!.show()
        }
        (getCachedView(R.id.title) as TextView).text = widget.title

        val subtitleTextView = getCachedView(R.id.subtitle) as TextView
        if (widget.week.isComplete()) {
            subtitleTextView.text = resources.getString(R.string.habit_completed_subtitle)
        } else {
            subtitleTextView.text = widget.subtitleUncompleted
        }

        // Uses `Calendar` constants, where 1 is Sunday and 2 is Monday, as set by the device
        // locale.
        val firstDayOfWeek = Timestamp.now().toCalendar().firstDayOfWeek

        // Loops over the day cells in the layout, not over `days`, so `days` must hold at least as
        // many entries as there are cells.
        for (i in 0..<(getCachedView(R.id.days) as LinearLayout).childCount) {
            val day = days[i]
            val dayItem = (getCachedView(R.id.days) as LinearLayout).getChildAt(i)
            val completedCheck = dayItem.findViewById<ImageView>(R.id.completed_check)
            val completedCircle = dayItem.findViewById<ImageView>(R.id.completed_circle)
            if (day.isCompleted()) {
                completedCircle.setColorFilter(
                    ContextCompat.getColor(context, widget.habit.type.colorResId),
                    PorterDuff.Mode.SRC_ATOP
                )
                completedCheck.show()
                completedCircle.show()
            } else {
                completedCheck.hide()
                completedCircle.hide()
            }

            // Calculate day label
            val label = (getCachedView(R.id.days) as LinearLayout).getChildAt(i).findViewById<TextView>(R.id.label)
            // Example: with Monday first (2), cell 0 gives (0+2-1)%7 = 1, then 2 = Monday; cell 6
            // gives 7%7 = 0, then 1 = Sunday.
            var dayIndex = (i + firstDayOfWeek - 1) % 7
            dayIndex += 1 // Add one to get Calendar days of the week
            // Keeps the first two characters of the long name, for example "Monday" becomes "Mo".
            label.text = DateUtils.getDayOfWeekString(dayIndex, DateUtils.LENGTH_LONG).substring(0, 2) // First 2 letters of day week
            if (day.date.isToday) {
                label.setTextColor(ContextCompat.getColor(context, R.color.fg_text_primary))
            } else {
                label.setTextColor(ContextCompat.getColor(context, R.color.habit_day_label))
            }

            val habitDay = days[i]
            val color = ContextCompat.getColor(context, habit.type.colorResId)

            // The background ring is full on the habit's preferred days and empty otherwise,
            // matched by each preferred day's `dayIndex` against the date's `dayOfWeek`.
            val daysAsList = habit.preferredDays.map { it.dayIndex }
            dayItem.findViewById<CircularProgressBar>(R.id.habit_progress_bg).apply {
                setProgress(
                    if (daysAsList.contains(habitDay.date.dayOfWeek)) {
                        100f
                    } else {
                        0f
                    }
                )
            }

            dayItem.findViewById<CircularProgressBar>(R.id.habit_progress_committed).apply {
                setProgress(habitDay.committedProgress)
                // The committed ring is drawn in the habit colour with low alpha, beneath the ring
                // for actual progress.
                setColor(ColorConverter.withAlpha(color, 30))
            }

            dayItem.findViewById<CircularProgressBar>(R.id.habit_progress).apply {
                setColor(color)
                setProgress(habitDay.progress)
            }

            (getCachedView(R.id.days) as LinearLayout).getChildAt(i).setOnClickListener { listener?.onDateClick(widget.days[i].date) }
        }

        // For steps habits, the call-to-action to the connection screen shows only while the
        // stored connection flag is false. The divider loses its top margin while the
        // call-to-action is visible and uses the expanded margin otherwise. Other habit types
        // always hide the call-to-action and use the expanded margin.
        if (habit.type == HabitType.STEPS) {
            val isFitEnabled = VelratoAppBase.prefs.getBoolean("google_fit.connection_enabled", false)
            getCachedView(R.id.call_to_action)!!.setOnClick { devicesNavigator.openConnectionDevices() }
            if (isFitEnabled) {
                getCachedView(R.id.call_to_action)!!.hide()
            } else {
                getCachedView(R.id.call_to_action)!!.show()
            }

            val params = getCachedView(R.id.divider)!!.layoutParams as ConstraintLayout.LayoutParams
            params.topMargin = if (isFitEnabled) {
                resources.getDimension(R.dimen.habit_widget_divider_margin_top_expanded).toInt()
            } else {
                0
            }
            getCachedView(R.id.divider)!!.layoutParams = params
        } else {
            getCachedView(R.id.call_to_action)!!.hide()

            val params = getCachedView(R.id.divider)!!.layoutParams as ConstraintLayout.LayoutParams
            params.topMargin = resources.getDimension(R.dimen.habit_widget_divider_margin_top_expanded).toInt()
            getCachedView(R.id.divider)!!.layoutParams = params
        }
    }

    /**
     * Returns the cached view or searches the children and caches the hit; `bind` and `init` use
     * `!!` or casts on the result, so an id missing from the layout crashes there.
     */
    fun getCachedView(id: Int): View? {
        var cachedView = viewCache[id]
        if (null == cachedView) {
            cachedView = findViewById(id)
            if (cachedView != null) {
                viewCache[id] = cachedView
            }
        }
        return cachedView
    }
}
