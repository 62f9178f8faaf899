/*
 * Wraps a blocking coroutine run in an Rx Single. It loads the selected coach client from the
 * repository and downloads that client's body metrics through the injected downloader. A timestamp
 * action then records the sync. A missing client, or one without a user id, completes with 0L and
 * skips the download. Any thrown error is logged and passed to onError.
 */
package velrato.android.virtuagym.domain.sync.task.coach.bodymetric

import velrato.android.coaching.domain.db.client.CoachClientRepository
import velrato.android.coaching.domain.model.client.CoachClient
import velrato.android.common.domain.sync.task.SyncTask
import velrato.android.common.domain.sync.timestamptracker.CoachClientSyncTimestampTracker
import velrato.android.common.extensions.await
import velrato.android.logging.Logger
import velrato.android.virtuagym.domain.sync.timestamptracker.coach.CoachClientOnSuccessUpdateSyncTimestamp

import javax.inject.Inject

import kotlinx.coroutines.runBlocking

import rx.Single
import rx.SingleSubscriber

/**
 * Syncs the body metrics of the currently selected coach client.
 */
class CoachClientBodyMetricSyncTask @Inject constructor() : SyncTask() {

    @Inject
    lateinit var coachClientRepository: CoachClientRepository

    @Inject
    lateinit var coachClientDownloadBodyMetrics: CoachClientDownloadBodyMetrics

    override fun sync(): Single<Number> {
        return Single.create<Number> { subscriber ->
            runBlocking {
                try {
                    val coachClient = coachClientRepository.findSelected().await()
                    if (coachClient != null && coachClient.hasUserId()) {
                        executeRequestForCoachClient(coachClient, subscriber)
                    } else {
                        subscriber.onSuccess(0L)
                    }
                } catch (t: Throwable) {
                    Logger.recordException(t)
                    subscriber.onError(t)
                }
            }
        }
    }

    private suspend fun executeRequestForCoachClient(
        coachClient: CoachClient,
        subscriber: SingleSubscriber<in Number>
    ) {
        // The client must be set before download, because the downloader's fetch and log-time
        // hooks both read coachClient.
        coachClientDownloadBodyMetrics.coachClient = coachClient
        coachClientDownloadBodyMetrics.download()

        val timeLogger = CoachClientOnSuccessUpdateSyncTimestamp(
            subscriber,
            "coach client bodymetric sync finished",
            coachClient.memberId!!,
            CoachClientSyncTimestampTracker.Options.BODY_METRIC
        )
        timeLogger.finish()
    }
}
