/*
 * Builds one row of day views for a week from the timestamps passed in the fragment arguments, and
 * reports taps on those days to an optional listener. onViewCreated sizes the row from the screen
 * width and adds one equally wide WeekPagerDayView per timestamp. It also selects the day that
 * matches the stored selected day. The clicked day and selectDay both go through
 * deselectOtherDays, so selecting one day clears the selection from another.
 */
package velrato.android.virtuagym.presentation.widget.weekpager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.children
import androidx.fragment.app.Fragment
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.extensions.dp
import velrato.android.common.extensions.fadeIn
import velrato.android.common.extensions.gone
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import kotlin.math.round

class WeekPagerFragment : Fragment() {

    companion object {
        private const val ARGS_EXTRA_TIMESTAMPS = "extra_timestamps"
        private const val ARGS_EXTRA_SELECTED_DAY_MILLIS = "extra_selected_day_millis"
        private const val ARGS_EXTRA_USES_INDICATORS = "extra_uses_indicators"

        // Height of a day item relative to its width
        private const val DAY_ITEM_ASPECT_RATIO_REDUCED = 1.5f
    }

    /**
     * Read lazily from the arguments on first access; the arguments bundle and this array must be
     * present, or the non-null assertions throw.
     */
    internal val dayTimestampList: LongArray by lazy { arguments!!.getLongArray(ARGS_EXTRA_TIMESTAMPS)!! }
    /**
     * Bundle.getLong yields 0 when the key is absent, so no day matches unless a timestamp on that
     * same day was supplied.
     */
    private val selectedDayMillis: Long by lazy { arguments!!.getLong(ARGS_EXTRA_SELECTED_DAY_MILLIS) }
    private val usesIndicators: Boolean by lazy { arguments!!.getBoolean(ARGS_EXTRA_USES_INDICATORS, false) }

    var listener: Listener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Injector.fragmentComponent(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_week_pager_week_page, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Get screen width
        val screenWidth = resources.displayMetrics.widthPixels

        // Subtract horizontal padding
        val horizontalPadding = 32.dp(context!!)
        val widthWithoutPadding = screenWidth - horizontalPadding

        // Divide the width over the seven days of the week
        val widthForDays = widthWithoutPadding / 7
        // Example: a screen 1080 px wide with padding resolving to 96 px gives 984 px,
        // integer-divided by 7 to 140 px per day, then 140 × 1.5 = 210 px of row height.
        val heightForDays = round(widthForDays * DAY_ITEM_ASPECT_RATIO_REDUCED).toInt()

        // Set the height for each of the days
        val dayContainerLayoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, heightForDays)
        // Only the row height is fixed here; the width stays MATCH_PARENT, and the day items below
        // fill it.
        requireView().findViewById<LinearLayout>(R.id.item_container).layoutParams = dayContainerLayoutParams

        // Days are added in array order, so the order of the timestamps decides their
        // left-to-right position.
        dayTimestampList.forEach {
            val timestamp = Timestamp.fromMillis(it)
            val day = WeekPagerDayView(context!!, timestamp, usesIndicators)
            day.setListener(
                object : WeekPagerDayView.Listener {
                    override fun onDayClicked() {
                        // The other day is cleared before this one is selected, and the listener
                        // fires even when the tapped day was already selected.
                        deselectOtherDays(day)
                        if (!day.isDaySelected) {
                            day.select()
                        }
                        listener?.onDaySelected(day.dayTimestamp)
                    }
                }
            )
            // Compares by calendar day, not exact millis, so any time within the selected day
            // marks it.
            if (timestamp.isSameDay(Timestamp.fromMillis(selectedDayMillis))) {
                day.select()
            }
            // Zero width with weight 1 splits the row's width equally among the added days.
            val daysLayoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f)
            requireView().findViewById<LinearLayout>(R.id.item_container).addView(day, daysLayoutParams)
        }
    }

    /**
     * Selects a day from outside without notifying the listener; it does nothing if the view is
     * not created, no child matches the day, or that day is already selected.
     */
    fun selectDay(dayTimestamp: Timestamp) {
        val daysContainer = view?.findViewById<LinearLayout>(R.id.item_container)

        // Every child of the container is cast to WeekPagerDayView, so the container must hold
        // only day views.
        val selectedDay = daysContainer?.children?.map { it as WeekPagerDayView }?.firstOrNull { it.dayTimestamp.isSameDay(dayTimestamp) }
        selectedDay?.let {
            if (!it.isDaySelected) {
                deselectOtherDays(selectedDay)
                selectedDay.select()
            }
        }
    }

    /**
     * Only the first selected day other than clickedDay is cleared. It gets its flag reset, its
     * selected layout hidden, and its unselected layout faded in from alpha 0 before onDeselected
     * runs.
     */
    fun deselectOtherDays(clickedDay: WeekPagerDayView) {
        val daysContainer = requireView().findViewById<LinearLayout>(R.id.item_container)
        var otherSelectedDay = daysContainer.children.map { it as WeekPagerDayView }.firstOrNull { it.isDaySelected && it != clickedDay }
        otherSelectedDay?.let {
            it.isDaySelected = false
            otherSelectedDay.findViewById<LinearLayout>(R.id.selected_state).gone()
            otherSelectedDay.findViewById<LinearLayout>(R.id.unselected_state).alpha = 0f
            otherSelectedDay.findViewById<LinearLayout>(R.id.unselected_state).fadeIn(100)
            otherSelectedDay.onDeselected()
        }
    }

    interface Listener {
        fun onDaySelected(dayTimestamp: Timestamp)
    }
}
