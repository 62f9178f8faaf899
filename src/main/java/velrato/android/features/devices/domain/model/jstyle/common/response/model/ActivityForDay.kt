/*
 * Daily activity totals copied from an ActivityForDayBuilder. The totals are ordered by a
 * timestamp built from the stored year, month and day.
 */
package velrato.android.features.devices.domain.model.jstyle.common.response.model

import velrato.android.common.data.unit.Timestamp
import org.jetbrains.annotations.NonNls
import java.util.Calendar

class ActivityForDay(builder: ActivityForDayBuilder) : Comparable<ActivityForDay> {

    val daysAgo = builder.daysAgo
    val year = builder.year
    val month = builder.month
    val day = builder.day
    val totalSteps = builder.totalSteps
    val calories = builder.calories
    val distanceKm = builder.distanceKm
    val durationMinutes = builder.durationMinutes
    /**
     * The stored month is used directly as a Calendar MONTH value, which starts at 0. The hour,
     * minute and second come from the moment of construction.
     */
    var timestamp: Timestamp = Timestamp.fromCalendar(Calendar.getInstance().apply {
        set(Calendar.DAY_OF_MONTH, this@ActivityForDay.day)
        set(Calendar.MONTH, this@ActivityForDay.month)
        set(Calendar.YEAR, this@ActivityForDay.year)
    })

    /**
     * This never returns 0, so equal timestamps compare as -1 in both directions.
     */
    override fun compareTo(other: ActivityForDay): Int {
        return if (timestamp.toMillis() > other.timestamp.toMillis()) 1 else -1
    }

    @NonNls
    override fun toString(): String {
        // Running steps and both sleep fields are always printed as 0.
        return "Date: $day-$month-$year | TotalStep: $totalSteps | RunningSteps: 0 " +
            "| Calories: $calories | DistanceInKM: $distanceKm | DurationInMinutes: $durationMinutes " +
            "| SleepMinutesAM: 0 | SleepMinutesPM: 0 " +
            "| DaysAgo: $daysAgo"
    }
}
