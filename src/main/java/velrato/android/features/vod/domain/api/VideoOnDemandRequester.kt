/*
 * Fetches the video list in two steps: it first requests an access token from the auth client with
 * a client-credentials grant, then sends that token as a Bearer header to the videos endpoint.
 * Each Retrofit client is built lazily, on first use. An unsuccessful response, a null body or a
 * null token at either step gives an empty list.
 */
package velrato.android.features.vod.domain.api

import velrato.android.features.vod.domain.api.client.VideoOnDemandApiClient
import velrato.android.features.vod.domain.api.client.VideoOnDemandAuthApiClient
import velrato.android.features.vod.domain.api.jsonmodel.VideoOnDemandVideoJsonModel
import velrato.android.networking.api.BackendHost
import velrato.android.networking.factory.OkHttpClientFactory
import javax.inject.Inject

class VideoOnDemandRequester @Inject constructor() {

    private val apiClientLazy = lazy {
        OkHttpClientFactory.createRetrofit(baseUrl = BackendHost.resolve("https://eapi.fod247.io/v2/")).create(VideoOnDemandApiClient::class.java)
    }
    private val authApiClientLazy = lazy {
        OkHttpClientFactory.createRetrofit(baseUrl = BackendHost.resolve("https://auth.fod247.io/")).create(VideoOnDemandAuthApiClient::class.java)
    }

    private suspend fun getAuthToken(): String? {
        return authApiClientLazy.value.getToken(
            "client_credentials",
            "fodeapi",
            "YOUR_CLIENT_ID",
            "YOUR_CLIENT_SECRET"
        ).takeIf { it.isSuccessful }?.body()?.access_token
    }

    suspend fun getVideos(): List<VideoOnDemandVideoJsonModel> {
        // If no token comes back, the videos endpoint is never called.
        val token = getAuthToken() ?: return emptyList()

        return apiClientLazy.value.getVideos("Bearer $token").takeIf { it.isSuccessful }?.body()?.Results ?: emptyList()
    }

    companion object
}
