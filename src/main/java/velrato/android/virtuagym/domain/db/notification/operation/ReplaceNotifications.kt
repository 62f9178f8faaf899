/*
 * Inserts or overwrites notifications in the notification table, one row per item.
 * push_notification_guid is unique, so replacing a notification whose guid already exists swaps
 * out the old row rather than adding a second one. The injected mapper turns each notification
 * into column values.
 */
package velrato.android.virtuagym.domain.db.notification.operation

import velrato.android.common.data.db.operation.AsyncDatabaseListTransaction
import velrato.android.common.injection.CommonInjector
import velrato.android.virtuagym.data.injection.component.DaggerDatabaseOperationComponent
import velrato.android.virtuagym.domain.model.notification.Notification
import velrato.android.virtuagym.domain.model.notification.NotificationMapper
import javax.inject.Inject

class ReplaceNotifications(notifications: List<Notification>)
    : AsyncDatabaseListTransaction<Notification>(notifications) {

    @Inject lateinit var mapper: NotificationMapper

    /**
     * mapper is lateinit, so it must be injected here before processItem runs; reading it earlier
     * would throw.
     */
    init {
        DaggerDatabaseOperationComponent.builder()
                .applicationComponent(CommonInjector.getApplicationComponent())
                .build()
                .injectReplaceNotifications(this)
    }

    override fun processItem(item: Notification): Int {
        val contentValues = mapper.toContentValues(item)

        // Any positive row id counts as one written notification; a failed replace returns -1 and
        // gives 0.
        return if (database.replace("notification", null, contentValues) > 0) 1 else 0
    }

}
