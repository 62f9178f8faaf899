/*
 * Builds one row per day of the week inside a ClubDetailOpeningHours widget. Rows for the item's
 * opening periods come first, then a closed row for each day without a period, then an optional
 * notes line. Day names come from the default locale and have their first letter capitalised. Each
 * period's day number is converted to the Calendar numbering, which is used both to pick the name
 * and to highlight today's row.
 */
package velrato.android.virtuagym.presentation.screen.club.detail.view.openinghours

import android.content.Context
import android.text.TextUtils
import android.text.format.DateFormat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import velrato.android.common.domain.model.club.openingperiod.ClubOpeningPeriod
import velrato.android.common.presentation.widget.card.base.BaseCardView
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.club.detail.view.ClubDetailOpeningHours
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.Locale

class ClubOpeninghoursCard(context: Context, attrs: AttributeSet) : BaseCardView(context, attrs) {

    fun setData(item: ClubOpeninghoursItem) {
        setOpeningHours(item)
    }

    private fun setOpeningHours(item: ClubOpeninghoursItem) {
        val clubOpeningHoursWidget = findViewById<View>(R.id.club_opening_hours) as ClubDetailOpeningHours
        val periods: List<ClubOpeningPeriod> = item.openingPeriods

        // Clearing the widget first means calling setData again replaces the rows instead of
        // adding duplicates.
        clubOpeningHoursWidget.removeAllViews()

        val locale = Locale.getDefault()
        // The weekdays array is indexed by Calendar day constants, so index 1 is Sunday and index
        // 7 is Saturday; index 0 holds an empty entry, which the null-or-empty check skips.
        val weekdays = DateFormatSymbols(locale).weekdays
        for (i in weekdays.indices) {
            val dayName = weekdays[i]
            if (dayName != null && dayName.isNotEmpty()) {
                weekdays[i] = (dayName[0].uppercaseChar().toString()) + (dayName.substring(1))
            }
        }

        val visibleDays: MutableList<Int> = ArrayList()

        for (i in 0 until periods.size) {
            val rowView = LayoutInflater.from(clubOpeningHoursWidget.context).inflate(R.layout.widget_club_detail_opening_hours_item,
                clubOpeningHoursWidget, false)
            val period = periods[i]
            val weekDayInt = period.dayOfWeek

            // An empty period is shown as the open-24-hours text rather than as time ranges.
            val periodText = if (period.isEmptyPeriod) {
                clubOpeningHoursWidget.resources.getString(R.string.clubinfo_opening_hours_open24h)
            } else {
                val timeRangeText = StringBuilder()
                for (j in period.timeRanges.indices) {
                    val timeRange = period.timeRanges[j]
                    val startTime = clubOpeningHoursWidget.formatTime(timeRange.start)
                    var endTime = clubOpeningHoursWidget.formatTime(timeRange.end)
                    // change 0:00 time to 24 hour time
                    if (endTime.startsWith("00:00")) {
                        if (DateFormat.is24HourFormat(clubOpeningHoursWidget.context)) {
                            endTime = endTime.replace("00:00", "24:00")
                        }
                    }

                    val timeRangeLine = String.format("%s - %s", startTime, endTime)
                    timeRangeText.append(timeRangeLine)
                    // Time ranges are separated by newlines, with none after the last range.
                    if (j < period.timeRanges.size - 1) {
                        timeRangeText.append("\n")
                    }
                }
                timeRangeText.toString()
            }

            // correct for week day implementation in this app
            val correctedWeekDay = if (weekDayInt == 7) {
                1
            } else {
                weekDayInt + 1
            }

            val isToday = Calendar.getInstance()[Calendar.DAY_OF_WEEK] == correctedWeekDay
            val viewHolder = clubOpeningHoursWidget.OpeningHoursViewHolder(rowView)
            val dayOfWeek = weekdays[correctedWeekDay]
            viewHolder.bind(dayOfWeek, periodText, isToday, isClosed = false)
            clubOpeningHoursWidget.addView(rowView)
            // Records which Calendar days already have a row, so the loop below adds closed rows
            // only for the remaining days.
            visibleDays.add(correctedWeekDay)
        }

        // add closed days in
        for (i in 1..7) {
            if (!visibleDays.contains(i)) {
                val rowView = LayoutInflater.from(clubOpeningHoursWidget.context).inflate(R.layout.widget_club_detail_opening_hours_item,
                    clubOpeningHoursWidget,
                    false)
                val isToday = Calendar.getInstance()[Calendar.DAY_OF_WEEK] == i
                val viewHolder = clubOpeningHoursWidget.OpeningHoursViewHolder(rowView)
                val dayOfWeek = weekdays[i]
                viewHolder.bind(dayOfWeek, "", isToday, isClosed = true)
                // The index i - 2 places closed days in a Monday-first list: Monday (2) goes to
                // index 0 and Wednesday (4) to index 2. Sunday (1) gives -1, which ViewGroup
                // treats as appending at the end.
                clubOpeningHoursWidget.addView(rowView, i - 2)
            }
        }
        //If the notes are empty, then don't render any data.
        if (!TextUtils.isEmpty(item.notes)) {
            val notesTextView = LayoutInflater.from(clubOpeningHoursWidget.context).inflate(R.layout.widget_club_detail_opening_notes, clubOpeningHoursWidget, false) as TextView
            notesTextView.text = item.notes
            clubOpeningHoursWidget.addView(notesTextView)
        }
    }

    override fun onCardShown() {
        // Inflates the card body and sets its title; setData then finds the opening hours widget
        // inside this content.
        val contentView = inflate(context, R.layout.view_holder_club_opening_hours_item, null)
        setContentView(contentView)
        setTitle(resources.getString(R.string.clubinfo_opening_hours))
    }

    override fun initContent() {
        Injector.viewComponent(this).injectClubOpeninghoursCard(this)
    }

    override fun bindContent() {
    }

    override fun isContentVisible(): Boolean = true
}
