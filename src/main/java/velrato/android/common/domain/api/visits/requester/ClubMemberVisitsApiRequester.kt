/*
 * Fetches one page of a club's member visits within an id range from the visits API, running the
 * call on the IO dispatcher so callers can suspend safely from the main thread.
 */
package velrato.android.common.domain.api.visits.requester

import velrato.android.common.data.api.RetrofitApiClient
import velrato.android.common.domain.api.visits.response.ClubMemberVisitsGetResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import javax.inject.Inject

class ClubMemberVisitsApiRequester @Inject constructor() {
    @Inject
    lateinit var apiClient: RetrofitApiClient

    suspend fun getVisits(club_id: Long, from_id: Long, to_id: Long): ClubMemberVisitsGetResponse {
        return withContext(Dispatchers.IO) {
            // The page size is fixed, so callers choose only the club and the id range.
            val pageSize = 30
            apiClient.clubMemberVisitsApi.getVisits(club_id, from_id, to_id, pageSize)
        }
    }
}
