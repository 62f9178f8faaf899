/*
 * Success callback of the club sync: it publishes a CLUB finished event on the sync bus, then
 * defers to its parent, which was given the subscriber, a fixed log text and the sync options.
 */
package velrato.android.common.domain.sync.task.club

import velrato.android.common.domain.sync.CommonOnSuccessUpdateSyncTimestamp
import velrato.android.common.domain.sync.CommonSyncTimestampTracker
import velrato.android.common.domain.sync.SyncBus
import rx.SingleSubscriber

/**
 * Notifies the sync bus that the club sync finished.
 */
class ClubSyncOnSuccess(subscriber: SingleSubscriber<in Number>,
                         val syncTask: ClubSyncTask,
                         options: CommonSyncTimestampTracker.Options) : CommonOnSuccessUpdateSyncTimestamp(subscriber, "club sync task finished", options) {

    /**
     * Notifies the bus before the parent's finish runs, so CLUB listeners are told before the
     * subscriber gets its result.
     */
    override fun call() {
        SyncBus.notifySyncFinished(CommonSyncTimestampTracker.Options.CLUB)

        // Without this call, the parent's handling of the subscriber and options would be skipped.
        super.call()
    }
}
