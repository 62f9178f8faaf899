/*
 * Wraps a blocking coroutine in an Rx Single: sync creates the Single, and runSync looks up the
 * selected client, gives it to the shared CoachClientDownloadActivities source and forwards that
 * source's result. The download source holds state, so its coachClient field must be set before it
 * is subscribed.
 */
package velrato.android.virtuagym.domain.sync.task.coach.activity

import velrato.android.coaching.domain.db.client.CoachClientRepository
import velrato.android.common.domain.sync.task.SyncTask
import velrato.android.common.extensions.await
import velrato.android.logging.Logger
import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import rx.Single
import rx.SingleSubscriber

/**
 * Syncs the activities of the currently selected coach client.
 */
class CoachClientActivitySyncTask @Inject constructor() : SyncTask() {

    @Inject
    lateinit var coachClientRepository: CoachClientRepository

    @Inject
    lateinit var coachClientDownloadActivities: CoachClientDownloadActivities

    override fun sync(): Single<Number> = Single.create<Number> { subscriber -> runSync(this, subscriber) }

    companion object {
        /**
         * Emits the number of activities downloaded, or 0 when no client with a user id is selected.
         */
        @JvmStatic
        fun runSync(task: CoachClientActivitySyncTask, subscriber: SingleSubscriber<in Number>) {
            // runBlocking holds the subscribing thread until the lookup and the download finish.
            runBlocking {
                try {
                    val coachClient = task.coachClientRepository.findSelected().await()
                    if (coachClient != null && coachClient.hasUserId()) {
                        // Must come before Single.create below, because the download reads this
                        // field.
                        task.coachClientDownloadActivities.coachClient = coachClient
                        subscriber.onSuccess(Single.create(task.coachClientDownloadActivities).await())
                    } else {
                        // No selected client, or one without a user id, counts as a successful
                        // sync of nothing.
                        subscriber.onSuccess(0L)
                    }
                } catch (t: Throwable) {
                    // Any failure, including one in the lookup, is recorded before it is passed
                    // on.
                    Logger.recordException(t)
                    subscriber.onError(t)
                }
            }
        }
    }
}
