/*
 * Fetches notifications by reading the stored notification sync timestamp, passing it to the
 * notification API and mapping each returned JSON item into a domain Notification. Both injected
 * fields must be set before fetchNotifications runs.
 */
package velrato.android.virtuagym.domain.api.notification.requester

import velrato.android.common.extensions.mapResponseList
import velrato.android.virtuagym.domain.api.FitnessApiClient
import velrato.android.virtuagym.domain.model.notification.Notification
import velrato.android.virtuagym.domain.model.notification.NotificationMapper
import velrato.android.virtuagym.domain.sync.timestamptracker.SyncTimestampTracker
import javax.inject.Inject

class NotificationRequester @Inject constructor() {

    @Inject
    lateinit var mapper: NotificationMapper

    @Inject
    lateinit var apiClient: FitnessApiClient

    suspend fun fetchNotifications(): List<Notification> {
        // The tracked timestamp is converted to milliseconds and then to text, because the API
        // call takes its arguments as strings.
        val finalTimestamp = SyncTimestampTracker.getFinalTimestampForKey(SyncTimestampTracker.Options.NOTIFICATION).toMillis().toString()
        // mapResponseList converts the response's result list through the injected mapper.
        return apiClient.notificationApi.get(finalTimestamp, "velrato.virtuagym.client.android", "50").mapResponseList(mapper)
    }

    companion object
}
