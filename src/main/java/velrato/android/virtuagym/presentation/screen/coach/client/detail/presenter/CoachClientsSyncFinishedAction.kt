/*
 * Counterpart of CoachClientSyncFinishedAction that reacts only when a sync of all coach clients
 * finishes.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.detail.presenter

import velrato.android.common.domain.sync.CommonSyncTimestampTracker
import velrato.android.common.domain.sync.OnSyncFinishedAction
import velrato.android.common.domain.sync.SyncOptions

/**
 * Calls [onSyncFinished] when a sync of all coach clients has finished.
 */
abstract class CoachClientsSyncFinishedAction : OnSyncFinishedAction() {

    val options: CommonSyncTimestampTracker.Options = CommonSyncTimestampTracker.Options.ALL_COACH_CLIENTS

    override fun call(syncOptions: SyncOptions) {
        // Equality with ALL_COACH_CLIENTS decides; a COACH_CLIENT sync does nothing here.
        if (syncOptions == options) {
            onSyncFinished()
        }
    }
}
