/*
 * Adapts the DownloadNotifications source to the SyncTask base; each executeSync builds a new
 * Single over the same injected instance.
 */
package velrato.android.virtuagym.domain.sync.task.notification

import velrato.android.common.domain.sync.task.SyncTask
import javax.inject.Inject
import rx.Single

/**
 * Downloads the user's notifications (see DownloadNotifications) and stores them.
 */
class NotificationSyncTask @Inject constructor() : SyncTask() {

    @Inject lateinit var downloadNotifications: DownloadNotifications

    override fun executeSync(): Single<Number> = Single.create(downloadNotifications)
}
