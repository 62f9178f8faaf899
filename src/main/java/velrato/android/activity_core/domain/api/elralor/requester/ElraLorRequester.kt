/*
 * Fetches ElraLor records from the elraLor API on the IO dispatcher and turns the JSON responses
 * into ElraLor objects through the injected mapper. Each method reads its own stored sync
 * timestamp, converts it to Unix time and sends it as since. Four methods walk every page through
 * getAllPages with maxPerPage. getUsed makes a single request instead. The lateinit fields must be
 * injected before any fetch runs.
 */
package velrato.android.activity_core.domain.api.elralor.requester

import velrato.android.activity_core.domain.api.ActivityCoreApiClient
import velrato.android.activity_core.domain.model.elralor.ElraLor
import velrato.android.activity_core.domain.model.elralor.ElraLorMapper
import velrato.android.common.data.api.requester.ApiRequester
import velrato.android.common.data.api.jsonModel.JsonModel
import velrato.android.activity_core.domain.api.elralor.response.ElraLorGetResponse
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.sync.CommonSyncTimestampTracker
import velrato.android.common.extensions.mapResponseList
import velrato.android.common.extensions.mapWith
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ElraLorRequester @Inject constructor() : ApiRequester() {

    @Inject
    lateinit var mapper: ElraLorMapper

    @Inject
    lateinit var activityCoreApiClient: ActivityCoreApiClient

    @Inject
    lateinit var userDetails: UserDetails

    /**
     * Read from MaxPerPage.instance on first use, then reused for every later paged fetch by this
     * requester.
     */
    private val maxPerPage: Int by lazy {
        MaxPerPage.instance
    }

    suspend fun getClub(): List<ElraLor> {
        return withContext(Dispatchers.IO) {
            // Club fetch without a specific club: contentType is "mine" and clubId is null, unlike
            // getFromContentClub.
            val since = CommonSyncTimestampTracker.getTimestamp(CommonSyncTimestampTracker.Options.PLAN_DEFINITION_CLUB).toUnixTime()
            // getAllPages hands each call a page and perPage, and page is sent as offset. The
            // extended flag is 1 only when the user lacks coaching features, and it is evaluated
            // again for every page.
            val response = getAllPages<JsonModel, ElraLorGetResponse>(maxPerPage) { page, perPage ->
                activityCoreApiClient.elraLorApi.getClub(
                    since = since,
                    basic = 1,
                    perPage = perPage,
                    offset = page,
                    contentType = "mine",
                    clubId = null,
                    extended = if (!userDetails.hasCoachingFeatures()) 1 else 0
                )
            }
            return@withContext response.mapWith(mapper)
        }
    }

    suspend fun getFromContentClub(contentTypeId: Long, clubId: Long): List<ElraLor> {
        return withContext(Dispatchers.IO) {
            // The timestamp is looked up per club through getLastSyncTimestamp, so each clubId
            // keeps its own since value rather than one shared value.
            val since = CommonSyncTimestampTracker.getLastSyncTimestamp(
                CommonSyncTimestampTracker.Options.PLAN_DEFINITION_SUBSCRIBED_CLUB,
                clubId
            ).toUnixTime()

            val response = getAllPages<JsonModel, ElraLorGetResponse>(maxPerPage) { page, perPage ->
                activityCoreApiClient.elraLorApi.getClub(
                    since = since,
                    basic = 1,
                    perPage = perPage,
                    offset = page,
                    contentType = contentTypeId.toString(),
                    clubId = clubId,
                    extended = if (!userDetails.hasCoachingFeatures()) 1 else 0
                )
            }
            return@withContext response.mapWith(mapper)
        }
    }

    suspend fun getMine(): List<ElraLor> {
        return withContext(Dispatchers.IO) {
            val since = CommonSyncTimestampTracker.getTimestamp(CommonSyncTimestampTracker.Options.PLAN_DEFINITION_MINE).toUnixTime()
            val response = getAllPages<JsonModel, ElraLorGetResponse>(maxPerPage) { page, perPage ->
                activityCoreApiClient.elraLorApi.getMine(
                    since = since,
                    basic = 1,
                    perPage = perPage,
                    offset = page,
                    extended = if (!userDetails.hasCoachingFeatures()) 1 else 0,
                )
            }
            val planDefinitions = response.mapWith(mapper)
            // Sets isMine on every mapped record. The other fetch methods leave the flag as the
            // mapper produced it.
            planDefinitions.forEach { it.isMine = true }
            return@withContext planDefinitions
        }
    }

    suspend fun getPlatform(): List<ElraLor> {
        return withContext(Dispatchers.IO) {
            val since = CommonSyncTimestampTracker.getTimestamp(CommonSyncTimestampTracker.Options.PLAN_DEFINITION).toUnixTime()
            // Paging here is delegated to ElraLorPlatformPageFetcher, which is given this
            // requester and the since value, instead of an inline lambda.
            val response = getAllPages<JsonModel, ElraLorGetResponse>(maxPerPage, ElraLorPlatformPageFetcher(this@ElraLorRequester, since))
            return@withContext response.mapWith(mapper)
        }
    }

    suspend fun getUsed(): List<ElraLor> {
        return withContext(Dispatchers.IO) {
            var since = CommonSyncTimestampTracker.getTimestamp(CommonSyncTimestampTracker.Options.PLAN_DEFINITION_USED).toUnixTime()
            // Raises since to at least 1. A stored value that converts to 0 or below is sent as 1,
            // while 500 passes unchanged.
            since = since.coerceAtLeast(1L)
            // One unpaged request with basic set to 1. The list comes back through mapResponseList
            // rather than mapWith.
            val response = activityCoreApiClient.elraLorApi.getUsed(
                since = since,
                basic = 1
            )
            return@withContext response.mapResponseList(mapper)
        }
    }

}
