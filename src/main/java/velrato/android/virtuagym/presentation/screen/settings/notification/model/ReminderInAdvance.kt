/*
 * Gives the choices for how long before a class a reminder fires, each with a duration in seconds
 * and a label string. The label is filled with the duration counted in its own unit. A lookup map
 * turns a stored number of seconds back into its choice.
 */
package velrato.android.virtuagym.presentation.screen.settings.notification.model

import android.content.Context
import androidx.annotation.StringRes
import velrato.android.virtuagym.pro.jongpersonaltraining.R

enum class ReminderInAdvance(val timeInSeconds: Long, @StringRes val nameResId: Int) {
    FIVE_MINUTES(300,  R.string.x_minutes_before_class),
    FIFTEEN_MINUTES(900,  R.string.x_minutes_before_class),
    THIRTY_MINUTES(1800,  R.string.x_minutes_before_class),
    ONE_HOUR(3600, R.string.x_hour_before_class),
    ONE_DAY(86400, R.string.x_day_before_class);

    /**
     * Divides the seconds down to the unit the label names, so FIFTEEN_MINUTES gives 900 / 60 = 15
     * and ONE_DAY gives 86400 / 60 / 60 / 24 = 1.
     */
    fun toDisplayableString(context: Context): String {
        return when (this) {
            FIVE_MINUTES, FIFTEEN_MINUTES, THIRTY_MINUTES -> context.getString(nameResId, timeInSeconds / 60)
            ONE_HOUR -> context.getString(nameResId, timeInSeconds / 60 / 60)
            ONE_DAY -> context.getString(nameResId, timeInSeconds / 60 / 60 / 24)
        }
    }

    companion object {
        @JvmField
        val map: Map<Long, ReminderInAdvance>

        init {
            val tempMap = mutableMapOf<Long, ReminderInAdvance>()
            for (reminderInAdvance in ReminderInAdvance.values()) {
                // Every choice has a different number of seconds, so no entry overwrites another;
                // a key outside the five values returns null.
                tempMap[reminderInAdvance.timeInSeconds] = reminderInAdvance
            }
            map = tempMap
        }
    }
}
