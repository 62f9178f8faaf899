/*
 * Serializable settings shared by the calendar sheet and each of its pages: a selected date
 * clamped into the optional min and max bounds at construction, plus a showActions flag. equals,
 * hashCode and toString cover only the three dates, so two setups that differ only in showActions
 * are equal.
 */
package velrato.android.common.presentation.widget.bottomsheet.monthcalendar

import velrato.android.common.data.unit.Timestamp
import java.io.Serializable

class MonthCalendarSetup(
    var selectedDate: Timestamp,
    val minDate: Timestamp? = null,
    val maxDate: Timestamp? = null
) : Serializable {

    var showActions: Boolean = false

    /**
     * The date is clamped only here, so later assignments to selectedDate are not bounded. When
     * the date is before minDate, it becomes minDate and maxDate is not checked.
     */
    init {
        if (minDate != null && selectedDate.isBefore(minDate)) {
            selectedDate = minDate
        } else if (maxDate != null && selectedDate.isAfter(maxDate)) {
            selectedDate = maxDate
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MonthCalendarSetup) return false

        if (selectedDate != other.selectedDate) return false
        if (minDate != other.minDate) return false
        if (maxDate != other.maxDate) return false

        return true
    }

    /**
     * Consistent with equals. A null bound adds 0 and each later field is mixed in with a factor
     * of 31.
     */
    override fun hashCode(): Int {
        var result = selectedDate.hashCode()
        result = 31 * result + (minDate?.hashCode() ?: 0)
        result = 31 * result + (maxDate?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "MonthCalendarSetup(selectedDate=$selectedDate, minDate=$minDate, maxDate=$maxDate)"
    }
}
