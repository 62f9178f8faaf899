/*
 * Wraps the coach profile API calls in suspend functions that run on Dispatchers.IO, so callers on
 * the main thread can await them. The API client and mapper come in by field injection. Both must
 * be injected before any call is made. getProfiles passes its list response through
 * mapResponseList with the mapper and returns CoachProfile models. The other calls return whatever
 * the coach profile client returns.
 */
package velrato.android.coaching.domain.api.coachprofile.requester

import velrato.android.coaching.domain.api.CoachApiClient
import velrato.android.coaching.domain.api.coachprofile.requestbody.CoachProfileRequestBody
import velrato.android.coaching.domain.api.coachprofile.response.CoachProfileDetailGetResponse
import velrato.android.coaching.domain.model.coachprofile.CoachProfile
import velrato.android.coaching.domain.model.coachprofile.CoachProfileMapper
import velrato.android.common.extensions.mapResponseList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response
import javax.inject.Inject

class CoachProfileRequester @Inject constructor() {

    /**
     * Lateinit: reading it before injection throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var apiClient: CoachApiClient

    @Inject
    lateinit var mapper: CoachProfileMapper

    /**
     * The client call takes coachId before clubId, the reverse of this method's parameter order.
     */
    suspend fun getProfileDetails(clubId: Long, coachId: Long, includeTags: Boolean) = withContext(Dispatchers.IO) {
        return@withContext apiClient.coachProfileApiClient().getCoachProfile(coachId, clubId, includeTags)
    }

    /**
     * The nullable list comes from mapResponseList, which applies the injected mapper to the
     * response.
     */
    suspend fun getProfiles(coachId: Long): List<CoachProfile>? = withContext(Dispatchers.IO) {
        return@withContext apiClient.coachProfileApiClient().getCoachProfiles(coachId).mapResponseList(mapper)
    }

    suspend fun post(coachId: Long, requestBody: CoachProfileRequestBody) = withContext(Dispatchers.IO) {
        return@withContext apiClient.coachProfileApiClient().post(coachId, requestBody)
    }

    suspend fun put(coachId: Long, requestBody: CoachProfileRequestBody) = withContext(Dispatchers.IO) {
        return@withContext apiClient.coachProfileApiClient().put(coachId, requestBody)
    }
}
