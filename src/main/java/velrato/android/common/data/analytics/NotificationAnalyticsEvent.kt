/*
 * Carries what is tracked about an opened notification and turns it into analytics parameters.
 */
package velrato.android.common.data.analytics

import java.io.Serializable

/**
 * What is tracked about a notification the user opened: its message, its type, and whether it
 * came from the server ("remote") or from the app itself ("local"). It travels with the
 * notification's intent until the app is opened from it.
 */
class NotificationAnalyticsEvent(
    val notificationMessage: String,
    val notificationType: String,
    val origin: String
) : Serializable {

    /**
     * Each call returns a new builder: the message goes as content_name, the type as content_type
     * and the origin as source. Callers can add more parameters without changing the event.
     */
    fun toAnalyticsParams(): AnalyticsParameterBuilder = AnalyticsParameterBuilder().apply {
        putParameter(AnalyticsParameterEvent.CONTENT_NAME, notificationMessage)
        putParameter(AnalyticsParameterEvent.CONTENT_TYPE, notificationType)
        putParameter(AnalyticsParameterEvent.SOURCE, origin)
    }
}
