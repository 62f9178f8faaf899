package velrato.android.virtuagym.domain.sync.timestamptracker.coach

import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.sync.OnSuccessLogTime
import velrato.android.common.domain.sync.timestamptracker.CoachClientSyncTimestampTracker
import rx.SingleSubscriber

/**
 * Close an RxJava operation that sends a onSuccess signal.
 * This special implementation of OnSuccessUpdateSyncTimestamp updates the sync timestamp after a certain
 * process for the given coach client ID.
 */
class CoachClientOnSuccessUpdateSyncTimestamp : OnSuccessLogTime<Any> {

    val memberId: Long
    val options: CoachClientSyncTimestampTracker.Options

    constructor(singleSubscriber: SingleSubscriber<in Long>,
                processName: String,
                memberId: Long,
                option: CoachClientSyncTimestampTracker.Options) : super(singleSubscriber, processName) {
        this.memberId = memberId
        this.options = option
    }

    /**
     * This constructor passes no subscriber to the superclass; finish still records the timestamp
     * for this member.
     */
    constructor(processName: String, memberId: Long, option: CoachClientSyncTimestampTracker.Options) : super(processName) {
        this.memberId = memberId
        this.options = option
    }

    /**
     * The timestamp is kept per member and option, so a sync for one coach client does not mark
     * another as synced.
     */
    override fun finish() {
        CoachClientSyncTimestampTracker.setLastSyncTimestamp(options, memberId, Timestamp.now())

        super.finish()
    }
}
