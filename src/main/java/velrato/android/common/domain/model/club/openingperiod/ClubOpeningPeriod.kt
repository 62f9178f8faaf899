/*
 * Models one weekday's opening hours as a list of time ranges, each time parsed into a Calendar on
 * today's date. The constructor seeds the list with exactly one range. isEmptyPeriod treats a lone
 * range whose start and end share hour and minute as a hidden day. TimeRange is an inner class, so
 * each range holds a reference to its period.
 */
package velrato.android.common.domain.model.club.openingperiod

import java.io.Serializable
import java.util.Calendar

class ClubOpeningPeriod(val dayOfWeek: Int, start: String, end: String) : Serializable {

    val timeRanges: ArrayList<TimeRange>

    init {
        timeRanges = ArrayList()
        timeRanges.add(TimeRange(start, end))
    }

    /**
     * A single range whose start and end fall on the same hour and minute, such as "00:00:00 - 00:00:00",
     * marks a day that is entirely hidden.
     */
    val isEmptyPeriod: Boolean
        get() = if (timeRanges.size == 1) {
            val start = timeRanges[0].start
            val end = timeRanges[0].end
            // Only hour and minute are compared, not the date. So "00:00:00 - 00:00:00", whose end
            // becomes tomorrow 00:00, still counts as empty, and so would "10:00:00 - 10:00:00".
            start.get(Calendar.HOUR_OF_DAY) == end.get(Calendar.HOUR_OF_DAY) &&
                    start.get(Calendar.MINUTE) == end.get(Calendar.MINUTE)
        } else {
            false
        }

    inner class TimeRange(start: String, end: String) : Serializable {

        val start: Calendar
        val end: Calendar

        init {
            this.start = parseTime(start)
            // An end of midnight means the end of the day: "24:00:00" adds 24 hours in parseTime,
            // giving tomorrow 00:00, which falls after any start on the same day.
            val convertedEnd = if (end == "00:00:00") {
                "24:00:00"
            } else {
                end
            }
            this.end = parseTime(convertedEnd)
        }

        /**
         * Returns today at midnight, moved forward by the hours and minutes of an "HH:mm:ss" string.
         */
        fun parseTime(time: String): Calendar {
            val calendar = Calendar.getInstance()
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            // HOUR and AM_PM are cleared as well, so the 12-hour fields cannot override the reset
            // hour when the calendar recomputes.
            calendar.set(Calendar.HOUR, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            calendar.set(Calendar.AM_PM, Calendar.AM)

            // Only the first two parts are used, so seconds are ignored. Fewer than two parts
            // throws ArrayIndexOutOfBoundsException, and a non-numeric part throws
            // NumberFormatException.
            val daySplit = time.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val hours = Integer.parseInt(daySplit[0])
            val minutes = Integer.parseInt(daySplit[1])
            // add rolls over past midnight, so 24 hours moves the calendar to the next day instead
            // of failing.
            calendar.add(Calendar.HOUR_OF_DAY, hours)
            calendar.add(Calendar.MINUTE, minutes)

            return calendar
        }
    }
}
