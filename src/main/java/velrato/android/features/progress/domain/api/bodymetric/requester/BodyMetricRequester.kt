/*
 * Wraps the body metric HTTP client, fetching metrics since the last recorded sync and uploading
 * single metrics. The Retrofit instance and API client are built lazily on first use, so the
 * injected factory must be set before any request is made. Fetched responses become domain objects
 * through the injected mapper.
 */
package velrato.android.features.progress.domain.api.bodymetric.requester

import com.google.android.gms.internal.mlkit_vision_common.SharedHelpers
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.api.MonolithRetrofitFactory
import velrato.android.common.domain.sync.CommonSyncTimestampTracker
import velrato.android.common.extensions.mapResponseList
import velrato.android.features.progress.domain.api.bodymetric.client.BodyMetricApiClient
import velrato.android.features.progress.domain.api.bodymetric.requestbody.BodyMetricRequestBody
import velrato.android.features.progress.domain.api.bodymetric.response.BodyMetricGetResponse
import velrato.android.features.progress.domain.api.bodymetric.response.BodyMetricPutResponse
import velrato.android.features.progress.domain.model.bodymetric.BodyMetric
import velrato.android.features.progress.domain.model.bodymetric.BodyMetricMapper
import javax.inject.Inject
import retrofit2.Response
import retrofit2.Retrofit

open class BodyMetricRequester @Inject constructor() {

    @Inject lateinit var mapper: BodyMetricMapper
    @Inject lateinit var monolithRetrofitFactory: MonolithRetrofitFactory

    /**
     * Chained lazies mean createRetrofit runs at most once per requester, on the first call that
     * reaches bodyMetricApi.
     */
    private val monolithRetrofit: Lazy<Retrofit> = lazy {
        monolithRetrofitFactory.createRetrofit()
    }
    internal val bodyMetricApi: Lazy<BodyMetricApiClient> = lazy {
        monolithRetrofit.value.create(BodyMetricApiClient::class.java)
    }

    open suspend fun fetchBodyMetricsResponse(): Response<BodyMetricGetResponse> {
        // The last BODYMETRIC sync timestamp is passed as the get argument.
        val syncTimestamp =
            CommonSyncTimestampTracker.getLastSyncTimestamp(CommonSyncTimestampTracker.Options.BODYMETRIC).getTimeValue()
        return bodyMetricApi.value.get(syncTimestamp)
    }

    suspend fun getBodyMetrics(): List<BodyMetric> {
        return fetchBodyMetricsResponse().mapResponseList(mapper)
    }

    suspend fun putBodyMetric(bodyMetric: BodyMetric): Response<BodyMetricPutResponse> {
        val apiKey = SharedHelpers.getPrimaryClubId(VelratoAppBase.Companion)
        // A blank unit, such as an empty or whitespace-only string, is sent as null rather than as
        // text.
        val units = if(bodyMetric.unit.isBlank()){
            null
        } else {
            bodyMetric.unit
        }
        // Arguments are positional: the metric's value is sent in its string form, and isSynced
        // fills the manual field.
        val requestBody = BodyMetricRequestBody(
            bodyMetric.userId,
            bodyMetric.timestamp.getTimeValue(),
            bodyMetric.type,
            units,
            bodyMetric.value.toString(),
            bodyMetric.isSynced)
        return bodyMetricApi.value.put(apiKey.toString(), requestBody)
    }
}
