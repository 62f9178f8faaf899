/*
 * Reuses BodyMetricRequester's flow and replaces only the request: the since-time comes from the
 * per-client sync tracker, keyed by the client's member id. The caller sets coachClient first,
 * then asks for the metrics.
 */
package velrato.android.coaching.domain.api.client.requester

import velrato.android.coaching.domain.model.client.CoachClient
import velrato.android.common.domain.sync.timestamptracker.CoachClientSyncTimestampTracker
import velrato.android.features.progress.domain.api.bodymetric.requester.BodyMetricRequester
import velrato.android.features.progress.domain.api.bodymetric.response.BodyMetricGetResponse
import velrato.android.features.progress.domain.model.bodymetric.BodyMetric
import javax.inject.Inject
import retrofit2.Response

/**
 * Fetches body metrics of one coached client rather than the signed-in user, changed since that
 * client's last body metric sync; coachClient must be set before any request.
 */
class CoachClientBodyMetricRequester @Inject constructor() : BodyMetricRequester() {
    /**
     * Reading it before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var coachClient: CoachClient

    override suspend fun fetchBodyMetricsResponse(): Response<BodyMetricGetResponse> {
        // memberId is asserted non-null, so a client without one throws NullPointerException. The
        // tracked last sync is sent in milliseconds.
        val lastSync = CoachClientSyncTimestampTracker.getLastSync(CoachClientSyncTimestampTracker.Options.BODY_METRIC, coachClient.memberId!!).toMillis()
        return bodyMetricApi.value.get(lastSync)
    }

    /** The body metric list is not paged: one request gives all of them. */
    suspend fun getAllByPagination(): List<BodyMetric> = getBodyMetrics()
}
