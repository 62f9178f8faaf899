/*
 * Builds localized confirmation messages from string and plural resources through the injected
 * resourceRetriever, which must be set before any method is called. Every dated message names its
 * day through getDayLabel. Today, tomorrow and yesterday read as words, and any other day reads as
 * the day of month plus the long month name. A null timestamp for added activities means now.
 */
package velrato.android.common.presentation.widget.confirmation.model

import android.text.format.DateUtils
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

/**
 * This class is meant to be used as a factory for all confirmation texts that need to be shown
 * in the confirmation view.
 */
class ConfirmationTextFactory @Inject constructor() {

    @Inject lateinit var resourceRetriever: ResourceRetriever

    fun getAddedActivitiesText(amount: Int, timestamp: Timestamp?): String {
        // Default timestamp
        val actualTimestamp = timestamp ?: Timestamp.Factory.now()

        // Amount is passed twice: once to pick the plural form and once as the first format
        // argument, followed by the day label. For example, 3 activities today selects the plural
        // form for 3 and formats it with 3 and the today string.
        return resourceRetriever.getQuantityString(R.plurals.confirmation_added_activities, amount, amount, getDayLabel(actualTimestamp))
    }

    fun getDayLabel(timestamp: Timestamp): String {
        // Checks run in the order today, tomorrow, yesterday, and the first match wins.
        return if (timestamp.isToday) {
            resourceRetriever.getString(R.string.today)
        } else if (timestamp.isTomorrow) {
            resourceRetriever.getString(R.string.tomorrow)
        } else if (timestamp.isYesterday) {
            resourceRetriever.getString(R.string.yesterday)
        } else {
            // Other days fall through to a label such as "5 " plus the long month name, with no
            // year. The month value goes to DateUtils.getMonthString, which takes a Calendar month
            // constant.
            val dayOfMonth = timestamp.dayOfMonth
            val month = Timestamp.getMonth(timestamp)
            val formatStyle = DateUtils.LENGTH_LONG


            "$dayOfMonth " + DateUtils.getMonthString(month, formatStyle)
        }
    }

    fun getJoinedEventText(timestamp: Timestamp, eventName: String): String {
        return resourceRetriever.getFormattedString(R.string.confirmation_joined_event, eventName, getDayLabel(timestamp))
    }

    fun getAddedWorkoutText(): String = resourceRetriever.getString(R.string.confirmation_added_workout)

    // A video workout is one added activity on its day.
    fun getAddedVideoWorkoutText(timestamp: Timestamp?): String = getAddedActivitiesText(1, timestamp)

    fun getCancelledEventText(timestamp: Timestamp, eventName: String): String {
        return resourceRetriever.getFormattedString(R.string.confirmation_cancelled_event, eventName, getDayLabel(timestamp))
    }
}
