/*
 * Reads and turns on support access for the current user through the API client's
 * supportAccessApi, keying both calls by getUserId. The injected userDetails and apiClient must be
 * set before any method runs.
 */
package velrato.android.common.presentation.screen.grantaccess.model

import androidx.compose.runtime.internal.StabilityInferred
import velrato.android.common.data.api.RetrofitApiClient
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.api.supportaccess.response.SupportAccessGetResponse
import velrato.android.common.presentation.screen.grantaccess.requestbody.SupportAccessRequestBody
import javax.inject.Inject
import retrofit2.Response

@StabilityInferred(parameters = 0)
class SupportAccessInteractor @Inject constructor() {
    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var apiClient: RetrofitApiClient

    suspend fun getAccessGrantedUntil(): Response<SupportAccessGetResponse> {
        return apiClient.supportAccessApi.get(getUserId())
    }

    suspend fun grant(): Response<SupportAccessGetResponse> {
        // The body flag true asks for access to be granted. Both calls return the raw Retrofit
        // response, so callers must check isSuccessful themselves.
        return apiClient.supportAccessApi.put(getUserId(), SupportAccessRequestBody(true))
    }

    // Without a primary club the id 1 is used
    fun getUserId(): Long = if (userDetails.hasPrimaryClub()) userDetails.getCurrentClubId() else 1L
}
