/*
 * Turns a Duration into display text in one of seven DurationFormat styles. NORMAL, SHORT,
 * VERY_SHORT and VERY_SHORT_WITH_HOUR_TEXT fetch words from the field-injected ResourceRetriever,
 * so it must be set before those styles run, while the technical styles only use String.format.
 * smallestDisplayUnit cuts off lower units in NORMAL, SHORT and VERY_SHORT and is ignored by the
 * others. formatCompact chooses between two styles by total seconds.
 */
package velrato.android.common.domain.conversion

import androidx.compose.runtime.internal.StabilityInferred

import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import java.util.concurrent.TimeUnit

import javax.inject.Inject

@StabilityInferred(parameters = 0)
class DurationFormatter @Inject constructor() {
    @Inject
    lateinit var resourceRetriever: ResourceRetriever

    enum class DurationFormat {
        NORMAL,
        SHORT,
        VERY_SHORT,
        VERY_SHORT_WITH_HOUR_TEXT,
        TECHNICAL,
        TECHNICAL_SHORT,
        TECHNICAL_MINUTES_SECONDS
    }

    companion object {

        /**
         * Formats a Duration in the given format, down to seconds.
         *
         * @param duration      The Duration.
         * @return A formatted duration String.
         */
        fun formatWithSeconds(formatter: DurationFormatter, duration: Duration, format: DurationFormat): String {
            // Takes the formatter explicitly because the companion cannot reach an instance's
            // ResourceRetriever.
            return formatter.formatDuration(duration, format, TimeUnit.SECONDS)
        }

        /**
         * Pads each part to two digits: 1 h 2 min 3 s gives "01:02:03", and adding 5 hundredths
         * gives "01:02:03.05".
         */
        fun formatTechnical(duration: Duration): String {
            // If we have hundredths seconds involved, make sure we display them.
            if (duration.hundredths > 0) {
                return String.format("%02d:%02d:%02d.%02d", duration.hours, duration.minutes, duration.seconds, duration.hundredths)
            }
            return String.format("%02d:%02d:%02d", duration.hours, duration.minutes, duration.seconds)
        }
    }

    /** Formats a Duration in the given format, down to seconds. */
    fun formatWithSeconds(duration: Duration, format: DurationFormat): String = formatDuration(duration, format, TimeUnit.SECONDS)

    fun formatDuration(duration: Duration, format: DurationFormat, smallestDisplayUnit: TimeUnit): String {
        var durationFormat = format
        // Starts empty, so a duration whose shown parts are all zero comes back as an empty
        // string.
        var formattedDuration = ""
        when (durationFormat) {
            DurationFormat.NORMAL, DurationFormat.SHORT -> {
                var hourText: Int
                var minuteText: Int
                var secondText: Int
                if (durationFormat == DurationFormat.SHORT) {
                    hourText = R.plurals.duration_hours_short
                    minuteText = R.plurals.duration_minutes_short
                    secondText = R.plurals.duration_seconds_short
                } else {
                    hourText = R.plurals.duration_hours
                    minuteText = R.plurals.duration_minutes
                    secondText = R.plurals.duration_seconds
                }

                // Each unit appears only when above zero, so 1 h 0 min 5 s in NORMAL yields the
                // hour text, a space and the second text. The count is passed twice: once to pick
                // the plural form and once as the format argument.
                if (duration.hours > 0) {
                    formattedDuration = resourceRetriever.getQuantityString(hourText, duration.hours, duration.hours)
                }

                // HOURS stops here and MINUTES after the next block; any other unit, such as
                // SECONDS, shows seconds too.
                if (smallestDisplayUnit === TimeUnit.HOURS) {
                    return formattedDuration
                }

                if (duration.minutes > 0) {
                    // Append a space if we already have some hours to display.
                    if (formattedDuration.isNotEmpty()) {
                        formattedDuration += " "
                    }

                    formattedDuration += resourceRetriever.getQuantityString(minuteText, duration.minutes, duration.minutes)
                }

                if (smallestDisplayUnit === TimeUnit.MINUTES) {
                    return formattedDuration
                }

                if (duration.seconds > 0) {
                    // Append a space if we already have some hours/minutes to display.
                    if (formattedDuration.isNotEmpty()) {
                        formattedDuration += " "
                    }

                    formattedDuration += resourceRetriever.getQuantityString(secondText, duration.seconds, duration.seconds)
                }
            }
            DurationFormat.VERY_SHORT -> {
                // Example: 1 h 35 min 40 s has 95 total minutes, so it prints 1 with the hour
                // suffix, then a space and 36 with the minute suffix, since seconds of 30 or more
                // round the minutes up.
                if (duration.totalMinutes >= 90) {
                    // If we have a duration of 90 minutes or more, pick a more
                    // textual representation of the duration.
                    if (duration.hours > 0) {
                        formattedDuration += duration.hours.toString() + resourceRetriever.getString(R.string.duration_hours_veryshort)
                    }
                    var roundedMinutes = duration.minutes
                    if (duration.seconds >= 30) {
                        roundedMinutes += 1
                    }
                    formattedDuration += " " + roundedMinutes + resourceRetriever.getString(R.string.duration_minutes_veryshort)
                    return formattedDuration
                }

                // Below 90 minutes the hours fold into the minute count: 1 h 20 min 10 s prints 80
                // with the minute suffix, then 10 with the second suffix.
                if (duration.totalMinutes > 0) {
                    formattedDuration += duration.totalMinutes.toString() + resourceRetriever.getString(R.string.duration_minutes_veryshort)
                }

                if (smallestDisplayUnit === TimeUnit.MINUTES) {
                    return formattedDuration
                }

                // Append a space if necessary.
                if (formattedDuration.isNotEmpty()) {
                    formattedDuration += " "
                }

                if (duration.seconds > 0) {
                    formattedDuration = StringBuilder(formattedDuration).append(duration.seconds).append(resourceRetriever.getString(R.string.duration_seconds_veryshort)).toString()
                }
            }
            DurationFormat.VERY_SHORT_WITH_HOUR_TEXT -> {
                var tempDuration = ""
                // Seconds are dropped and smallestDisplayUnit is ignored; 2 h 5 min gives 2 with
                // the hour suffix, then " 05", and with no hours the text starts with the space.
                if (duration.hours > 0) {
                    tempDuration += duration.hours.toString() + resourceRetriever.getString(R.string.duration_hours_veryshort)
                }

                tempDuration += ' '
                tempDuration += String.format("%02d", duration.minutes)

                formattedDuration = tempDuration
            }
            DurationFormat.TECHNICAL -> formattedDuration = formatTechnical(duration)
            DurationFormat.TECHNICAL_SHORT -> {
                // Example: "00:00:45" loses both leading groups to become "45" and then ":45";
                // "00:05:03" becomes "05:03".
                formattedDuration = formatTechnical(duration)
                // Remove leading zero "00:" components.
                formattedDuration = formattedDuration.replace(Regex("^(00:)+"), "")

                // Prefix a colon when only seconds are left to show.
                if (duration.totalSeconds < 60) {
                    formattedDuration = ":$formattedDuration"
                }
            }
            // Hours fold into the minutes and hundredths are dropped: 1 h 5 min 7 s gives "65:07".
            DurationFormat.TECHNICAL_MINUTES_SECONDS -> formattedDuration = String.format("%02d:%02d", duration.totalMinutes, duration.seconds)
        }

        return formattedDuration
    }

    /**
     * Zero or negative totals give "00:00", up to 5399 seconds (89:59) use minutes and seconds,
     * and from 90 minutes on the hour-text style applies, so 1 h 30 min shows 1 with the hour
     * suffix and " 30".
     */
    fun formatCompact(duration: Duration): String {
        val totalSeconds = duration.totalSeconds
        if (totalSeconds <= 0) {
            return "00:00"
        } else if (totalSeconds < 90 * 60) {
            return formatWithSeconds(this, duration, DurationFormat.TECHNICAL_MINUTES_SECONDS)
        } else {
            return formatWithSeconds(this, duration, DurationFormat.VERY_SHORT_WITH_HOUR_TEXT)
        }
    }
}
