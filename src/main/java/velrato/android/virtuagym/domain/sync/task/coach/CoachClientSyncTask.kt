/*
 * Runs the coach client sync only for users with coaching features. It first sends unsynced
 * clients, then updated ones, then downloads the server list, one step after another on the IO
 * scheduler. Without coaching features it emits 0 at once. An error in any step stops the chain
 * and goes to OnSyncError.
 */
package velrato.android.virtuagym.domain.sync.task.coach

import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.sync.OnSuccessLogTime
import velrato.android.common.domain.sync.OnSyncError
import velrato.android.common.domain.sync.task.SyncTask
import velrato.android.logging.Logger
import rx.Single
import rx.SingleSubscriber
import rx.functions.Action1
import rx.schedulers.Schedulers
import javax.inject.Inject

class CoachClientSyncTask @Inject constructor() : SyncTask() {

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var sendUnsyncedCoachClients: SendUnsyncedCoachClients

    @Inject
    lateinit var sendUpdatedCoachClients: SendUpdatedCoachClients

    @Inject
    lateinit var downloadCoachClients: DownloadCoachClients

    override fun sync(): Single<Number> {
        Logger.log("Run CoachClientSyncTask")

        // The feature check runs when sync() is called, not when the returned Single is
        // subscribed.
        if (userDetails.hasCoachingFeatures()) {
            return Single.create(SyncClientCoaches())
        } else {
            return Single.just(0)
        }
    }

    inner class SyncClientCoaches : Single.OnSubscribe<Number> {
        override fun call(singleSubscriber: SingleSubscriber<in Number>) {
            // The logger is used as the completion action, so success is reported only after all
            // three Singles have finished.
            val timeLogger = OnSuccessLogTime<Any>(singleSubscriber, "coach client sync task finished")
            val syncError = OnSyncError(singleSubscriber)

            val sendUnsynced = Single.create(sendUnsyncedCoachClients)
            val sendUpdated = Single.create(sendUpdatedCoachClients)
            val download = Single.create(downloadCoachClients)

            // concat subscribes to each Single only after the previous one succeeds, so the send
            // order holds and a failing step skips the rest. Emitted values are ignored by the
            // empty Action1.
            Single.concat(sendUnsynced, sendUpdated, download)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(Action1 {}, syncError, timeLogger)
        }
    }

}
