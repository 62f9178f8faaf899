/*
 * Wraps the plan definition platform endpoint as a suspend function of offset and page size, so
 * paging code can call it once per page. Each call makes one getPlatform request, and sync_from
 * and version stay the same across pages.
 */
package velrato.android.activity_core.domain.api.elralor.requester

/**
 * Fetches one page of a plan definition's platform data; the requester passes the offset and page
 * size, while the sync_from timestamp stays fixed per instance.
 */
internal class ElraLorPlatformPageFetcher(
    private val requester: ElraLorRequester,
    private val since: Long,
) : suspend (Int, Int) -> ElraLorGetIncludePlatformResponse {

    override suspend fun invoke(
        offsetToFetch: Int,
        maxPerPage: Int,
    ): ElraLorGetIncludePlatformResponse = requester.activityCoreApiClient
        .elraLorApi
        .getPlatform(
            since = since,
            version = 1,
            pageLimit = maxPerPage,
            pageOffset = offsetToFetch,
        )
}
