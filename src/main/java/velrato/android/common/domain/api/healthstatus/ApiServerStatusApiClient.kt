package velrato.android.common.domain.api.healthstatus

/**
 * Retrofit client of this API resource; no request of it is made by the app yet.
 */
interface ApiServerStatusApiClient
