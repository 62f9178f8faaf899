/*
 * Bridges the sync system's finished callback to an RxJava Single, so a caller can wait for the
 * COACH_CLIENT sync inside a reactive chain.
 */
package velrato.android.virtuagym.domain.coach

import velrato.android.common.domain.sync.CommonSyncTimestampTracker
import rx.SingleSubscriber
import velrato.android.common.domain.sync.OnSyncFinishedAction

/**
 * Ends the Single of SwitchClubCoach.syncUnsyncedCoachClientData when the coach client sync it started has finished.
 */
class CoachClientSyncCompletion(val singleSubscriber: SingleSubscriber<in Any?>) : OnSyncFinishedAction(CommonSyncTimestampTracker.Options.COACH_CLIENT) {
    override fun onSyncFinished() {
        // Emits null as the success value, since the waiting chain needs only the signal.
        singleSubscriber.onSuccess(null)
    }
}
