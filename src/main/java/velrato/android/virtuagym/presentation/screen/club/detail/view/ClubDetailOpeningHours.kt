/*
 * A vertical list that the opening hours card fills with day rows. Each row's views sit in an
 * inner holder whose bind sets the texts and typeface, while formatTime gives the hours text in
 * the device's time format.
 */
package velrato.android.virtuagym.presentation.screen.club.detail.view

import android.content.Context
import android.graphics.Typeface
import android.text.format.DateFormat
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import java.util.Calendar

/**
 * The week's opening hours of a club, one row per day (the card adds the rows).
 */
class ClubDetailOpeningHours @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
    }

    /**
     * A time in the device's 12- or 24-hour format.
     */
    fun formatTime(time: Calendar): String = DateFormat.getTimeFormat(context).format(time.time)

    /**
     * A day row: the day's name and its hours, today's row in bold, a closed day showing
     * "closed".
     */
    inner class OpeningHoursViewHolder(val view: View) {

        private val dayView: TextView = view.findViewById(R.id.day_of_week)
        private val hoursView: TextView = view.findViewById(R.id.opening_hours)

        // Example: bind("Monday", "09:00 - 17:00", true, false) shows both texts in bold; with
        // isClosed true, periodText is ignored.
        fun bind(dayOfWeek: String, periodText: String, isToday: Boolean, isClosed: Boolean) {
            dayView.text = dayOfWeek
            hoursView.text = if (isClosed) resources.getString(R.string.closed) else periodText
            val style = if (isToday) Typeface.BOLD else Typeface.NORMAL
            // Style is set on both views at each bind, so a reused row loses an earlier bold.
            dayView.setTypeface(null, style)
            hoursView.setTypeface(null, style)
        }
    }
}
