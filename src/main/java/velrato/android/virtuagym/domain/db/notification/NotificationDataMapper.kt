/*
 * Provides the notification writes as Singles. Each public method builds a new database operation
 * over the given list and wraps it in a Single through toSingle. The injected NotificationMapper
 * is held for use by those operations.
 */
package velrato.android.virtuagym.domain.db.notification

import velrato.android.common.data.db.DataMapper
import velrato.android.virtuagym.domain.db.notification.operation.DeleteNotifications
import velrato.android.virtuagym.domain.db.notification.operation.ReplaceNotifications
import velrato.android.virtuagym.domain.model.notification.Notification
import velrato.android.virtuagym.domain.model.notification.NotificationMapper
import javax.inject.Inject

/**
 * Writes notifications to the database; the operations it runs map them with the notification mapper.
 */
class NotificationDataMapper @Inject constructor() : DataMapper() {

    /**
     * Must be injected before use; this class itself never reads it.
     */
    @Inject
    lateinit var notificationMapper: NotificationMapper

    /** Stores the notifications, replacing those with the same guid; gives the number stored. */
    fun replaceInDatabase(notifications: List<Notification>) = ReplaceNotifications(notifications).toSingle()

    /** Deletes the notifications by their guid; gives the number deleted. */
    fun deleteFromDatabase(notifications: List<Notification>) = DeleteNotifications(notifications).toSingle()
}
