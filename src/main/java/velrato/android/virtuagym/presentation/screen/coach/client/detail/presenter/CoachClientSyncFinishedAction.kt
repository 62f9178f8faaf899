/*
 * Base for listeners that react only when a selected-coach-client sync finishes; the presenter
 * subclasses it in registerSyncListeners.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.detail.presenter

import velrato.android.common.domain.sync.CommonSyncTimestampTracker
import velrato.android.common.domain.sync.OnSyncFinishedAction
import velrato.android.common.domain.sync.SyncOptions

/**
 * Calls [onSyncFinished] when a sync of the selected coach client has finished.
 */
abstract class CoachClientSyncFinishedAction : OnSyncFinishedAction() {

    val options: CommonSyncTimestampTracker.Options = CommonSyncTimestampTracker.Options.COACH_CLIENT

    override fun call(syncOptions: SyncOptions) {
        // SyncOptions values other than COACH_CLIENT, such as ALL_COACH_CLIENTS, do nothing here.
        if (syncOptions == options) {
            onSyncFinished()
        }
    }
}
