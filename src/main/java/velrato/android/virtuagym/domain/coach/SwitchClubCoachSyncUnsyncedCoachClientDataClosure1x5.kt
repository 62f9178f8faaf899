package velrato.android.virtuagym.domain.coach

import rx.SingleSubscriber
import velrato.android.common.domain.sync.OnSyncFinishedAction

/**
 * Ends the Single of SwitchClubCoach.syncUnsyncedCoachClientData when the sync has finished.
 */
class SwitchClubCoachSyncUnsyncedCoachClientDataClosure1x5(val singleSubscriber: SingleSubscriber<in Any?>) : OnSyncFinishedAction() {
    override fun onSyncFinished() {
        singleSubscriber.onSuccess(null)
    }
}
