/*
 * Runs onSyncFinished only when a sync-finished event carries the very same option object it was
 * built with, which is SYNC by default.
 */
package velrato.android.common.domain.sync

import rx.functions.Action1

abstract class OnSyncFinishedAction : Action1<SyncOptions> {
    var syncOption: SyncOptions = CommonSyncTimestampTracker.Options.SYNC

    constructor() : super()

    constructor(option: SyncOptions) : super() {
        syncOption = option
    }

    abstract fun onSyncFinished()

    override fun call(option: SyncOptions) {
        if (option === syncOption) {
            onSyncFinished()
        }
    }
}
