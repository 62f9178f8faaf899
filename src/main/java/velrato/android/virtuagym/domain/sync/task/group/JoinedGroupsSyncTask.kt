/*
 * Wraps the joined-groups download as a sync task. executeSync resets the GROUPS tracker and
 * returns a Single that, on each subscription, runs DownloadJoinedGroups and relays its outcome.
 * On success, the sync bus is told that GROUPS finished before the logging success handler runs,
 * and errors go to OnSyncError.
 */
package velrato.android.virtuagym.domain.sync.task.group

import velrato.android.common.domain.sync.CommonSyncTimestampTracker
import velrato.android.common.domain.sync.OnSuccessLogTime
import velrato.android.common.domain.sync.OnSyncError
import velrato.android.common.domain.sync.SyncBus
import velrato.android.common.domain.sync.task.SyncTask
import rx.Single
import rx.SingleSubscriber
import javax.inject.Inject

class JoinedGroupsSyncTask @Inject constructor() : SyncTask() {

    @Inject lateinit var downloadJoinedGroups: DownloadJoinedGroups
    @Inject lateinit var syncBus: SyncBus

    override fun executeSync(): Single<Number> {
        // The reset happens as soon as executeSync is called, not when the returned Single is
        // subscribed.
        CommonSyncTimestampTracker.reset(CommonSyncTimestampTracker.Options.GROUPS)
        return Single.create(SyncJoinedGroups())
    }

    inner class SyncJoinedGroups : Single.OnSubscribe<Number>{
        override fun call(subscriber: SingleSubscriber<in Number>) {
            val onSuccess = object : OnSuccessLogTime<Number>(subscriber, "joined groups sync task finished") {
                override fun finish() {
                    // The bus is notified before super.finish, so listeners hear of completion
                    // first.
                    SyncBus.notifySyncFinished(CommonSyncTimestampTracker.Options.GROUPS)
                    super.finish()
                }
            }

            val onError = OnSyncError(subscriber)
            // Each subscription wraps the same injected instance in a new Single, so a fresh
            // download and replace runs every time.
            Single.create(downloadJoinedGroups).subscribe(onSuccess, onError)
        }
    }
}
