/*
 * Walks every page of the coach-clients endpoint and collects the results in page order. It maps
 * them to CoachClient entities once, at the end. Its Retrofit client is built lazily, on the first
 * fetch, from the factory held by the injected CoachApiClient.
 */
package velrato.android.coaching.domain.api.client.requester

import velrato.android.coaching.domain.api.CoachApiClient
import velrato.android.coaching.domain.api.client.client.CoachClientApiClient
import velrato.android.coaching.domain.api.client.jsonmodel.CoachClientJsonModel
import velrato.android.coaching.domain.model.client.CoachClient
import velrato.android.coaching.domain.model.client.CoachClientMapper
import velrato.android.common.data.api.ApiClient
import javax.inject.Inject

/**
 * Fetches the coach's clients in a club from the coaching API, every page of them.
 */
class CoachClientRequester @Inject constructor() {

    @Inject lateinit var apiClient: ApiClient
    @Inject lateinit var coachClientMapper: CoachClientMapper
    @Inject lateinit var coachApiClient: CoachApiClient

    /**
     * Builds a separate Retrofit from the factory instead of CoachApiClient's shared one. It needs
     * coachApiClient and that object's factory injected before the first fetch.
     */
    private val coachClientApi: CoachClientApiClient by lazy {
        coachApiClient.monolithRetrofitFactory.createRetrofit().create(CoachClientApiClient::class.java)
    }

    /** All clients of the coach (userId) in the club; a failed page throws. */
    suspend fun fetchCoachClients(clubId: Long, userId: Long): List<CoachClient> {
        val clients = mutableListOf<CoachClientJsonModel>()
        // Pages start at 1.
        var page = 1
        while (true) {
            val response = coachClientApi.get(clubId, userId, page)
            // A non-success page throws IllegalStateException carrying the page number and status
            // code, and the pages already collected are discarded.
            check(response.isSuccessful) { "coach clients page $page failed: ${response.code()}" }
            val body = response.body()
            // A null body or null result adds nothing for this page.
            clients.addAll(body?.result.orEmpty())
            // A missing body or status also ends the loop. For example, next_page set on pages 1
            // and 2 and null on page 3 gives three requests.
            if (body?.status?.next_page == null) break
            page++
        }
        // Mapping runs once, over all pages together.
        return coachClientMapper.toEntities(clients)
    }
}
