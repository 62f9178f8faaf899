package velrato.android.virtuagym.domain.sync.task.notification

import velrato.android.common.domain.sync.OnSyncError
import velrato.android.common.extensions.await
import velrato.android.virtuagym.domain.api.notification.requester.NotificationRequester
import velrato.android.virtuagym.domain.db.notification.NotificationDataMapper
import velrato.android.virtuagym.domain.model.notification.Notification
import velrato.android.virtuagym.domain.sync.timestamptracker.OnSuccessUpdateSyncTimestamp
import velrato.android.virtuagym.domain.sync.timestamptracker.SyncTimestampTracker
import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import rx.Single
import rx.SingleSubscriber

/**
 * Downloads notifications from the API and stores them in the database.
 */
class DownloadNotifications @Inject constructor() : Single.OnSubscribe<Number> {

    @Inject lateinit var requester: NotificationRequester
    @Inject lateinit var dataMapper: NotificationDataMapper

    override fun call(singleSubscriber: SingleSubscriber<in Number>) {
        runBlocking {
            // The timestamp is read before fetching, so a zero value (no earlier successful sync)
            // marks this run as the first sync.
            val lastSyncTime = SyncTimestampTracker.getLastSyncTimestamp(SyncTimestampTracker.Options.NOTIFICATION).toMillis()

            try {
                val notifications = requester.fetchNotifications()

                // An empty response skips the database but still records the sync timestamp below,
                // so the next run is not treated as a first sync.
                if(!notifications.isEmpty()) {
                    val isFirstSync = lastSyncTime == 0L
                    insertOrDeleteNotifications(notifications, isFirstSync)
                }

                // log that downloadNotifications completed successfully
                OnSuccessUpdateSyncTimestamp(
                        singleSubscriber,
                        "notifications downloaded",
                        SyncTimestampTracker.Options.NOTIFICATION).finish()
            } catch (e: Throwable) {
                // Any failure in fetching or storing goes to the error handler, and the sync
                // timestamp is left unchanged, so the next run repeats the same first-sync check.
                OnSyncError(singleSubscriber).call(e)
            }
        }
    }

    /**
     * Syncs the notifications, either inserting or updating when necessary, or deleting
     */
    private suspend fun insertOrDeleteNotifications(syncedNotifications: List<Notification>, isFirstSync: Boolean) {
        // Separate the notifications that are to be deleted from those we want to store
        val notificationsToDelete = ArrayList<Notification>()
        val notificationsToStore = ArrayList<Notification>()
        for (notif in syncedNotifications) {
            if (notif.deleted) {
                notificationsToDelete.add(notif)
            } else {
                notificationsToStore.add(notif)
            }

            // During the first sync of notifications, all past notifications are marked as
            // already clicked and viewed
            if (isFirstSync) {
                // This runs for deleted notifications too, but those are only removed, so the
                // flags matter only for the stored ones.
                notif.clicked = true
                notif.viewed = true
            }
        }

        // Now store them or delete them from the database
        dataMapper.replaceInDatabase(notificationsToStore).await()
        // Stores run before deletes; each call is awaited, so a failure in the store step skips
        // the deletes.
        dataMapper.deleteFromDatabase(notificationsToDelete).await()
    }

}
