/*
 * Clears notification state by deleting the device registration token, removing all stored
 * notifications and resetting the notification sync timestamp, in that order, within one suspend
 * clean call.
 */
package velrato.android.virtuagym.domain.cleaner.task.user

import velrato.android.common.domain.cleaner.task.RepoCleanTask
import velrato.android.virtuagym.domain.db.fcm.deviceregistration.DeviceRegistrationDataMapper
import velrato.android.virtuagym.domain.db.notification.NotificationDataMapper
import velrato.android.virtuagym.domain.db.notification.operation.DeleteAllNotifications
import velrato.android.virtuagym.domain.sync.timestamptracker.SyncTimestampTracker
import javax.inject.Inject

class NotificationCleanTask @Inject constructor() : RepoCleanTask() {

    @Inject
    lateinit var notificationDataMapper: NotificationDataMapper

    @Inject
    lateinit var deviceRegistrationDataMapper: DeviceRegistrationDataMapper

    suspend fun clean() {
        DeviceRegistrationDataMapper.deleteToken()
        notificationDataMapper.run { DeleteAllNotifications().executeSuspend() }
        // The mark is reset after the delete, so a later sync has no earlier time to resume from.
        SyncTimestampTracker.clearLastSync(SyncTimestampTracker.Options.NOTIFICATION)
    }
}
