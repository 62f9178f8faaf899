/*
 * Records the current time as the last sync timestamp for the given option when a sync succeeds,
 * then runs the base class's finish.
 */
package velrato.android.virtuagym.domain.sync.timestamptracker

import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.sync.OnSuccessLogTime
import rx.SingleSubscriber

/**
 * A null logMessage is passed to the base class as an empty string.
 */
class OnSuccessUpdateSyncTimestamp @JvmOverloads constructor(singleSubscriber: SingleSubscriber<in Number>, logMessage: String?, val option: SyncTimestampTracker.Options) : OnSuccessLogTime<Any>(singleSubscriber, logMessage ?: "") {

    override fun finish() {
        // Stored before super.finish() runs.
        SyncTimestampTracker.setLastSyncTimestamp(option, Timestamp.now())

        super.finish()
    }
}
