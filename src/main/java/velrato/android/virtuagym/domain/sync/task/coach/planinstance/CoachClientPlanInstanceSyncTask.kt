/*
 * Syncs the plan instances of the currently selected coach client and then records its
 * plan-instance sync timestamp. sync blocks inside a Single on a coroutine that looks up the
 * selected client. If that client exists and has a user id, it is handed to the download object,
 * that object runs as a Single and is awaited, and then an updater is finished on the same
 * subscriber. With no selected client, or none with a user id, nothing is downloaded.
 */
package velrato.android.virtuagym.domain.sync.task.coach.planinstance

import velrato.android.coaching.domain.db.client.CoachClientRepository
import velrato.android.common.domain.sync.task.SyncTask
import velrato.android.common.domain.sync.timestamptracker.CoachClientSyncTimestampTracker
import velrato.android.common.extensions.await
import velrato.android.logging.Logger
import velrato.android.virtuagym.domain.sync.timestamptracker.coach.CoachClientOnSuccessUpdateSyncTimestamp
import kotlinx.coroutines.runBlocking
import rx.Single
import rx.SingleSubscriber
import javax.inject.Inject

class CoachClientPlanInstanceSyncTask @Inject constructor(

) : SyncTask() {

    @Inject
    lateinit var repository: CoachClientRepository

    @Inject
    lateinit var coachClientDownloadPlanInstances: CoachClientDownloadPlanInstances

    override fun sync(): Single<Number> {
        return Single.create { singleSubscriber ->
            runBlocking {
                // Failures are only logged; the task always reports success.
                try {
                    // runBlocking holds the subscribing thread until this suspend call returns or
                    // throws.
                    downloadPlanInstancesForSelectedCoachClient(singleSubscriber)
                } catch (throwable: Throwable) {
                    Logger.recordException(throwable)
                }

                singleSubscriber.onSuccess(0)
            }
        }
    }

    private suspend fun downloadPlanInstancesForSelectedCoachClient(subscriber: SingleSubscriber<in Number>) {
        // Null when no client is selected, and the chain below then does nothing.
        val coachClient = repository.findSelectedAsync()

        coachClient?.takeIf { it.hasUserId() }?.let { coachClient ->
            coachClientDownloadPlanInstances.coachClient = coachClient
            // The download object serves as the Single's subscribe action; await suspends until it
            // emits, and an error it emits propagates to the catch in sync.
            Single.create(coachClientDownloadPlanInstances).await()
            // A null memberId throws here, and that exception is only logged by sync.
            CoachClientOnSuccessUpdateSyncTimestamp(
                subscriber,
                "coach client plan instance sync finished",
                coachClient.memberId!!,
                CoachClientSyncTimestampTracker.Options.PLAN_INSTANCE
            ).finish()
        }
    }
}
