/*
 * Fetches body metric definitions on the IO dispatcher, sending the last recorded sync time for
 * them. The Retrofit instance and API client are built lazily on the first fetch from the injected
 * factory.
 */
package velrato.android.features.progress.domain.api.bodymetricdefinition.requester

import velrato.android.common.data.api.MonolithRetrofitFactory
import velrato.android.common.domain.sync.CommonSyncTimestampTracker
import velrato.android.features.progress.domain.api.bodymetricdefinition.client.BodyMetricDefinitionApiClient
import velrato.android.features.progress.domain.api.bodymetricdefinition.response.BodyMetricDefinitionGetResponse
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response
import retrofit2.Retrofit

class BodyMetricDefinitionRequester @Inject constructor() {
    /**
     * Field-injected after construction; a fetch before injection fails when the lazy Retrofit
     * reads this.
     */
    @Inject lateinit var monolithRetrofitFactory: MonolithRetrofitFactory

    private val monolithRetrofit: Retrofit by lazy {
        monolithRetrofitFactory.createRetrofit()
    }

    private val bodyMetricDefinitionApi: BodyMetricDefinitionApiClient by lazy {
        monolithRetrofit.create(BodyMetricDefinitionApiClient::class.java)
    }

    suspend fun fetch(): Response<BodyMetricDefinitionGetResponse> {
        return withContext(Dispatchers.IO) {
            // The stored timestamp is passed unchanged; the Response is returned unchecked, so
            // callers handle HTTP errors.
            val lastSyncDate = CommonSyncTimestampTracker.getLastSyncTimestamp(
                    CommonSyncTimestampTracker.Options.BODYMETRIC_DEFINITION).getTimeValue()
            bodyMetricDefinitionApi.get(lastSyncDate)
        }
    }
}
