/*
 * Turns Timestamps into text using ICU patterns from the DateFormat enum. formatDate applies a
 * pattern as written in English, while formatLocalizedDate lets the platform reshape it for the
 * app's locale; both add a year only for dates outside the current year. Every pattern path ends
 * in formatPattern, the add-to-day helper picks string resources by how near the day is, and the
 * instance methods forward to the companion.
 */
package velrato.android.common.domain.conversion

import android.content.Context
import android.text.format.DateUtils

import androidx.compose.runtime.internal.StabilityInferred

import velrato.android.common.VelratoAppBase
import velrato.android.common.data.Language
import velrato.android.common.data.unit.Timestamp
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import android.icu.text.SimpleDateFormat
import java.util.Locale

import javax.inject.Inject

@StabilityInferred(parameters = 0)
class DateFormatter @Inject constructor() {
    enum class DateFormat(val format: String) {
        _1("d"),
        _1_JAN("d MMM"),
        _JAN_1("MMM d"),
        _JAN_1_1970("MMM d y"),
        _1_JAN_70("d MMM yy"),
        _1_JAN_1970("d MMM y"),
        _1_JANUARY("d MMMM"),
        _1_01_1970_HYPHENATED("d-M-y"),
        _01_01_1970_HYPHENATED("dd-MM-yyyy"),
        _1970_01_01_HYPHENATED("yyyy-MM-dd"),
        _1970_01_01_SLASHED("yyyy/MM/dd"),
        _THU("E"),
        /**
         * Six c letters ask for the short standalone weekday; formatPattern also cuts this
         * pattern's output to two characters.
         */
        _TH("cccccc"),
        _THURSDAY("EEEE"),
        _THURSDAY_1_JANUARY("EEEE d MMMM"),
        _THURSDAY_COMMA_1_JAN("EEEE, d MMM"),
        _JANUARY("MMMM"),
        _JANUARY_1("MMMM d"),
        _TIME_24_HOUR("HH:mm"),
        _TIME_12_HOUR("hh:mm a")
    }

    // The companion's formats, for the callers that ask an injected instance.
    fun formatLocalizedDate(dateFormat: DateFormat, timestamp: Timestamp, includeYear: Boolean): String =
        Companion.formatLocalizedDate(dateFormat, timestamp, includeYear)

    fun formatAddToDay(context: Context, day: Timestamp, amount: Int?): String = Companion.formatAddToDay(context, day, amount)

    fun formatRelativeTime(flags: Int, timestamp: Timestamp): String = Companion.formatRelativeTime(flags, timestamp)

    companion object {

        const val DAYS_IN_A_WEEK = 7
        const val DAY_IN_SECONDS = 86400

        fun formatDate(dateFormat: DateFormat, timestamp: Timestamp, includeYear: Boolean): String {
            var format = dateFormat.format

            // With includeYear and a timestamp outside this year, "d MMM" becomes "d MMM yyyy";
            // patterns that already hold y are left alone, and dates in the current year never get
            // a year.
            if (includeYear && !timestamp.isThisYear() && !format.contains("y")) {
                format += " yyyy"
            }

            return formatPattern(format, Locale.ENGLISH, timestamp.toMillis())
        }

        fun formatLocalizedDate(dateFormat: DateFormat, timestamp: Timestamp, includeYear: Boolean): String {
            val locale = Language.getLocale()

            var format = dateFormat.format

            if (includeYear && !timestamp.isThisYear() && !format.contains("y")) {
                format += " yyyy"
            }

            // The pattern is read as a skeleton, so a locale may reorder fields or change
            // separators, for instance putting the month before the day.
            val localizedPattern = android.text.format.DateFormat.getBestDateTimePattern(locale, format)
            return formatPattern(localizedPattern, locale, timestamp.toMillis())
        }

        fun formatPattern(format: String, locale: Locale, millis: Long): String {
            val simpleDateFormat = SimpleDateFormat(format, locale)
            var formatString = simpleDateFormat.format(millis)
            // The trim needs the pattern to equal "cccccc" exactly, so a localized pattern built
            // from it that differs is not cut; min leaves shorter results whole.
            if (format == DateFormat._TH.format) {
                formatString = formatString.substring(0, Math.min(2, formatString.length))
            }

            return formatString
        }

        fun formatTimeOfDay(timestamp: Timestamp): String {
            val locale = Language.getLocale()
            // Follows the device's 24-hour setting: a quarter past two in the afternoon shows as
            // 14:15, or as 02:15 with the locale's PM marker.
            val format = if (android.text.format.DateFormat.is24HourFormat(VelratoAppBase.getInstance())) {
                DateFormat._TIME_24_HOUR.format
            } else {
                DateFormat._TIME_12_HOUR.format
            }
            return formatPattern(format, locale, timestamp.toMillis())
        }

        fun formatAddToDay(context: Context, day: Timestamp, amount: Int?): String {
            // A null, zero or negative amount picks the plain strings and a positive one the
            // variants that insert it; other days fall back to a localized day and month without a
            // year.
            return if (amount != null && amount > 0) {
                when {
                    day.isToday() -> context.resources.getString(R.string.add_x_to_today, amount)
                    day.isTomorrow() -> context.resources.getString(R.string.add_x_to_tomorrow, amount)
                    day.isYesterday() -> context.resources.getString(R.string.add_x_to_yesterday, amount)
                    else -> context.resources.getString(R.string.add_x_to_date_short, amount, formatLocalizedDate(DateFormat._1_JAN, day, false))
                }
            } else {
                when {
                    day.isToday() -> context.resources.getString(R.string.add_to_today)
                    day.isTomorrow() -> context.resources.getString(R.string.add_to_tomorrow)
                    day.isYesterday() -> context.resources.getString(R.string.add_to_yesterday)
                    else -> context.resources.getString(R.string.add_to_date_short, formatLocalizedDate(DateFormat._1_JAN, day, false))
                }
            }
        }

        fun formatRelativeTime(flags: Int, timestamp: Timestamp): String {
            // Measures from the current clock; a minResolution of 0 sets no floor on the reported
            // unit.
            return DateUtils.getRelativeTimeSpanString(timestamp.toMillis(), System.currentTimeMillis(), 0, flags).toString()
        }
    }
}
