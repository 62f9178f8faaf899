/*
 * Downloads food plans for the selected coach client, blocking the calling thread until the
 * coroutine work is done. Failures are logged rather than forwarded. The subscriber is always
 * finished through the success logger, even when the download was skipped or threw.
 */
package velrato.android.virtuagym.domain.sync.task.coach.foodplan

import velrato.android.coaching.domain.db.client.CoachClientRepository
import velrato.android.common.domain.sync.OnSuccessLogTime
import velrato.android.common.domain.sync.task.SyncTask
import velrato.android.logging.Logger
import kotlinx.coroutines.runBlocking
import rx.SingleSubscriber
import javax.inject.Inject

class CoachClientFoodPlanSyncTask @Inject constructor() : SyncTask() {

    @Inject
    lateinit var coachClientRepository: CoachClientRepository

    @Inject
    lateinit var coachClientDownloadFoodPlans: CoachClientDownloadFoodPlans

    fun syncFoodPlans(subscriber: SingleSubscriber<in Number>) {
        // Blocks the caller until the lookup and download finish.
        runBlocking {
            try {
                val coachClient = coachClientRepository.findSelectedAsync()
                if (coachClient != null && coachClient.hasUserId()) {
                    // Must be set before downloadFoodPlans, which reads it.
                    coachClientDownloadFoodPlans.coachClient = coachClient
                    coachClientDownloadFoodPlans.downloadFoodPlans()
                }
            } catch (exception: Throwable) {
                // The error is only recorded; onError is never called on the subscriber.
                Logger.recordException(exception)
            }

            // Reached on every path, so finish() is the only completion signal sent to the
            // subscriber.
            OnSuccessLogTime<Any>(
                subscriber,
                "coach client food plan sync finished"
            ).finish()
        }
    }
}
