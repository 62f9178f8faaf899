package velrato.android.common.domain.api.club

import android.content.res.Resources
import android.text.format.DateFormat
import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.api.club.jsonmodel.ClubOpeningPeriodJsonModel
import velrato.android.common.domain.model.club.openingperiod.ClubOpeningPeriod
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import java.util.Calendar
import java.util.Locale

/**
 * Transforms micro-opening hours into proper [ClubOpeningPeriod] instances
 */
class ClubOpeningPeriodHandler(openingPeriods: List<ClubOpeningPeriodJsonModel?>?) {

    val openingPeriods: ArrayList<ClubOpeningPeriod?>
    private val resources: Resources = VelratoAppBase.instance.resources

    init {
        this.openingPeriods = ArrayList<ClubOpeningPeriod?>()
        openingPeriods?.let {
            for ((index, openingPeriodJsonModel) in it.withIndex()) {
                // A null entry in a non-null list throws here; only a null list as a whole yields
                // no periods.
                val openingPeriodJsonModel = openingPeriodJsonModel!!

                val dayOfWeek = openingPeriodJsonModel.day
                val start = openingPeriodJsonModel.start
                val end = openingPeriodJsonModel.end
                // Only the first entry opens a period unconditionally; every later entry either
                // extends the last period or starts a new one.
                if (index in 0..0) {
                    val newPeriod = ClubOpeningPeriod(dayOfWeek, start, end)
                    this.openingPeriods.add(newPeriod)
                } else {
                    val lastPeriod = this.openingPeriods[this.openingPeriods.size - 1]
                    // Grouping only merges adjacent entries, so input must arrive sorted by day; a
                    // day that reappears after another day becomes a second period for that day.
                    if (dayOfWeek == lastPeriod!!.dayOfWeek) {
                        lastPeriod.timeRanges.add(lastPeriod.TimeRange(start, end))
                    } else {
                        val newPeriod = ClubOpeningPeriod(dayOfWeek, start, end)
                        this.openingPeriods.add(newPeriod)
                    }
                }
            }
        }
    }


    fun getTodayOpeningText(): String {
        if (openingPeriods.isEmpty()) {
            return ""
        }
        val calendar = Calendar.getInstance()
        val todayDayOfWeek = calendar[Calendar.DAY_OF_WEEK]

        // Bring in line with our internal format (1-Mon to 7-Sun instead of 1-Sun to 7-Sat):
        val todayDayOfWeekFixed = if (todayDayOfWeek == Calendar.SUNDAY) 7 else todayDayOfWeek - 1
        for (period in openingPeriods) {
            // The first period matching today wins; later periods for the same day are ignored.
            if (period!!.dayOfWeek == todayDayOfWeekFixed) {
                if (period.isEmptyPeriod) {
                    return resources.getString(R.string.clubinfo_today_opening_hours_24h)
                } else {
                    val currentTime = Calendar.getInstance()
                    val timeRangesToday = period.timeRanges
                    for (timeRange in timeRangesToday) {
                        var nextTime = timeRange.start
                        // Ranges are checked in list order, so they must be ascending by start
                        // time for the first match to be the current or next one.
                        if (currentTime.before(nextTime)) {
                            // We are before the current time range, display the upcoming one:
                            return formatPeriodTime(resources.getString(R.string.open_at), nextTime)
                        }
                        nextTime = timeRange.end
                        if (currentTime.before(nextTime)) {
                            var openUntilTimeLabel =
                                formatPeriodTime(resources.getString(R.string.open_till), nextTime)
                            // Distinguish between midnight today and midnight tomorrow:
                            if (openUntilTimeLabel.endsWith("00:00")) {
                                openUntilTimeLabel =
                                    openUntilTimeLabel.replace("00:00", "24:00")
                            }
                            return openUntilTimeLabel
                        }
                    }

                    // If we are in here, then there's no more times left to check today. Return closing time:
                    val closingTime = timeRangesToday[timeRangesToday.size - 1].end
                    return formatPeriodTime(
                        resources.getString(R.string.closed_since),
                        closingTime
                    )
                }
            }
        }

        // Accounts for an empty day of the week value (closed):
        return resources.getString(R.string.closed)
    }

    companion object {

        /**
         * Grab the proper pre-formatted String for the given parameters
         * @param prefix Goes into the "%s" placeholder
         * @param time The Calendar instance to grab the hour and minutes from
         * @return An output like "Open at 10:00", or "Open at 03:03 PM", depending on the 24h time setting on the device
         */
        private fun formatPeriodTime(prefix: String?, time: Calendar): String {
            if (DateFormat.is24HourFormat(VelratoAppBase.instance)) {
                // Locale.ENGLISH keeps the digits ASCII and the "%02d" padding fixed regardless of
                // device locale, e.g. 9:05 becomes "09:05".
                return String.format(
                    Locale.ENGLISH, "%s %02d:%02d",
                    prefix,
                    time[Calendar.HOUR_OF_DAY],
                    time[Calendar.MINUTE]
                )
            } else {
                // This accounts for 12:xx AM or PM instead of showing 00:xx
                var hour = time[Calendar.HOUR]
                // Calendar.HOUR is 0 for both noon and midnight; 12-hour clocks show these as 12.
                if (hour == 0) {
                    hour = 12
                }
                return String.format(
                    Locale.ENGLISH, "%s %02d:%02d %s",
                    prefix,
                    hour,
                    time[Calendar.MINUTE],
                    if (time[Calendar.AM_PM] == Calendar.PM) "PM" else "AM"
                )
            }
        }
    }
}
