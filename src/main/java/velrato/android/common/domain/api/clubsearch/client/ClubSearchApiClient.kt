package velrato.android.common.domain.api.clubsearch.client

/**
 * Retrofit client of this API resource; no request of it is made by the app yet.
 */
interface ClubSearchApiClient
