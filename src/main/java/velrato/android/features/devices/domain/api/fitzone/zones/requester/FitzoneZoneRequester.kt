/*
 * Fetches a user's zone list over the network on the IO dispatcher and returns the zones from the
 * response body, throwing when the status is not successful. Both injected fields must be set
 * before the first call, because the API client is built lazily from the factory on first use and
 * then reused for later calls.
 */
package velrato.android.features.devices.domain.api.fitzone.zones.requester

import velrato.android.common.data.api.MicroservicesNetworkingFactory
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.features.devices.domain.api.fitzone.zones.client.FitzoneApiClient
import velrato.android.features.devices.domain.api.fitzone.zones.jsonmodel.FitzoneZoneJsonModel
import velrato.android.networking.api.ApiResourcesMicroservices
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import javax.inject.Inject

class FitzoneZoneRequester @Inject constructor() {

    @Inject
    lateinit var microservicesNetworkingFactory: MicroservicesNetworkingFactory

    @Inject
    lateinit var resourceRetriever: ResourceRetriever

    private val apiClient: Lazy<FitzoneApiClient> = lazy {
        microservicesNetworkingFactory.createWithFitzoneAccessToken(ApiResourcesMicroservices.ServiceType.FITZONE)
    }

    suspend fun getZones(userId: Long): List<FitzoneZoneJsonModel> = withContext(Dispatchers.IO) {
        val response = apiClient.value.getZones(userId)
        if (response.isSuccessful) {
            // A successful response with no body, or with null zones, gives an empty list instead
            // of an error.
            return@withContext response.body()?.data?.zones ?: emptyList()
        } else {
            throw Exception("Failed to load zones")
        }
    }
}
