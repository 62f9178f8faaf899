/*
 * Retrofit suspend client for the platform's system settings.
 */
package velrato.android.common.domain.api.systemsettings.client

import velrato.android.common.domain.api.systemsettings.response.SystemSettingsGetResponse
import retrofit2.Response
import retrofit2.http.GET

/**
 * Built on the bare domain (not on its /api/ path), so the path carries the API prefix.
 */
interface SystemSettingsApiClient {
    /**
     * The request has no path or query parameters.
     */
    @GET("api/v0/system/settings")
    suspend fun getSystemSettings(): Response<SystemSettingsGetResponse>
}
