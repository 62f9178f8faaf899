package velrato.android.virtuagym.domain.db.notification

import velrato.android.common.data.db.DataMapper
import velrato.android.virtuagym.domain.model.notification.NotificationMapper
import javax.inject.Inject

/**
 * Writes notifications to the database; the operations it runs map them with the notification mapper.
 */
class NotificationDataMapper @Inject constructor() : DataMapper() {

    @Inject
    lateinit var notificationMapper: NotificationMapper
}
