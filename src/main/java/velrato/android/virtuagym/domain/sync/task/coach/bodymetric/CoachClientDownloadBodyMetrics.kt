/*
 * Coach-client version of the body metric download. The fetch hook points the requester at the
 * assigned client and pages through all of its metrics. The success hook builds a timestamp
 * updater for the client's member id under the body metric option. coachClient must be set first,
 * as the body metric sync task does.
 */
package velrato.android.virtuagym.domain.sync.task.coach.bodymetric

import velrato.android.coaching.domain.api.client.requester.CoachClientBodyMetricRequester
import velrato.android.coaching.domain.model.client.CoachClient
import velrato.android.common.domain.sync.OnSuccessLogTime
import velrato.android.common.domain.sync.timestamptracker.CoachClientSyncTimestampTracker
import velrato.android.features.progress.domain.model.bodymetric.BodyMetric
import velrato.android.features.progress.domain.sync.bodymetric.DownloadBodyMetrics
import velrato.android.virtuagym.domain.sync.timestamptracker.coach.CoachClientOnSuccessUpdateSyncTimestamp

import javax.inject.Inject

class CoachClientDownloadBodyMetrics @Inject constructor() : DownloadBodyMetrics() {

    @Inject
    lateinit var coachClientRequester: CoachClientBodyMetricRequester

    lateinit var coachClient: CoachClient

    override suspend fun fetchBodyMetrics(): List<BodyMetric> {
        coachClientRequester.coachClient = coachClient
        return coachClientRequester.getAllByPagination()
    }

    override fun createOnSuccessLogTime(): OnSuccessLogTime<*> {
        // This updater is built without a subscriber, and memberId!! throws when the client has no
        // member id.
        return CoachClientOnSuccessUpdateSyncTimestamp(
            "Bodymetrics downloaded for user " + coachClient.userId,
            coachClient.memberId!!,
            CoachClientSyncTimestampTracker.Options.BODY_METRIC
        )
    }
}
