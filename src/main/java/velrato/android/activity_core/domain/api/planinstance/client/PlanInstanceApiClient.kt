/*
 * Declares the Retrofit call for plan instances. Query values are marked encoded, so Retrofit
 * inserts them as given. Nullable ones are left out of the URL entirely when null.
 */
package velrato.android.activity_core.domain.api.planinstance.client

import velrato.android.activity_core.domain.api.planinstance.response.PlanInstanceGetResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Plan instances changed since a timestamp; null user and club ask for the logged-in user's own.
 */
interface PlanInstanceApiClient {

    @GET("plan/instance")
    suspend fun get(
        @Query("sync_from", encoded = true) syncFrom: Long,
        @Query("act_as_user", encoded = true) actAsUser: Long?,
        @Query("act_as_club", encoded = true) actAsClub: Long?,
    ): Response<PlanInstanceGetResponse>
}
