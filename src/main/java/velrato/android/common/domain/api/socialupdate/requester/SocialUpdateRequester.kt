/*
 * Turns social update requests into Rx Singles of domain models. sendRequest from the base
 * requester performs the call, a parser turns the response into JSON models, and a mapper turns
 * those into entities. Feeds use the social update list parser and mapper, while likers use the
 * user compact parser and mapper. The companion holds the query and body parameter names and the
 * default page size that the request classes read.
 */
package velrato.android.common.domain.api.socialupdate.requester

import androidx.annotation.IntRange
import androidx.compose.runtime.internal.StabilityInferred
import velrato.android.common.data.api.jsonModel.MapJsonModelsToEntities
import velrato.android.common.data.api.request.ApiRequestGet
import velrato.android.common.data.api.requester.ApiRequester
import velrato.android.common.data.json.ParseApiResponseToJsonModels
import velrato.android.common.domain.api.socialupdate.request.SocialUpdateLikersApiRequestGet
import velrato.android.common.domain.api.socialupdate.response.SocialUpdateApiResponseParser
import velrato.android.common.domain.api.socialupdate.response.SocialUpdateDetailApiResponseParser
import velrato.android.common.domain.api.usercompact.response.UserCompactApiResponseParser
import velrato.android.common.domain.model.socialupdate.SocialUpdate
import velrato.android.common.domain.model.socialupdate.SocialUpdateMapper
import velrato.android.common.domain.model.usercompact.UserCompact
import velrato.android.common.domain.model.usercompact.UserCompactMapper
import javax.inject.Inject
import rx.Single

@StabilityInferred(parameters = 0)
class SocialUpdateRequester @Inject constructor() : ApiRequester() {

    // region Inject
    @Inject
    lateinit var apiResponseParser: SocialUpdateApiResponseParser

    /**
     * All of these lateinit fields are filled by injection after construction, so they must be set
     * before either fetch method runs; otherwise, reading them throws.
     */
    @Inject
    lateinit var detailApiResponseParser: SocialUpdateDetailApiResponseParser

    @Inject
    lateinit var socialUpdateMapper: SocialUpdateMapper

    @Inject
    lateinit var userCompactApiResponseParser: UserCompactApiResponseParser

    @Inject
    lateinit var userCompactMapper: UserCompactMapper
    // endregion

    // region Utils
    fun fetchSocialUpdates(getRequest: ApiRequestGet): Single<List<SocialUpdate>> {
        // Accepts any GET request, so the challenge, coach and user feed requests all go through
        // the same list parser and mapper.
        return sendRequest(getRequest)
            .map(ParseApiResponseToJsonModels(apiResponseParser))
            .map(MapJsonModelsToEntities(socialUpdateMapper))
    }

    fun fetchLikers(
        updateId: Int,
        @IntRange(from = 1) page: Int,
        @IntRange(from = 1) maxResults: Int
    ): Single<List<UserCompact>> {
        // Page and size are passed on unclamped; the request object raises values below 1 to 1.
        return sendRequest(
            SocialUpdateLikersApiRequestGet(
                updateId,
                page,
                maxResults
            )
        )
            .map(ParseApiResponseToJsonModels(userCompactApiResponseParser))
            .map(MapJsonModelsToEntities(userCompactMapper))
    }
    // endregion

    enum class ContentType constructor(val id: String) {
        /**
         * Each constant's id is the literal that the user feed request sends as the content query
         * parameter.
         */
        ALL ("buddies_self"),
        YOU ("self"),
        FOLLOWING ("buddies"),
        GROUPS ("group")
    }

    companion object {
        const val BODY_PARAM_LIKE = "like"

        const val GET_PARAM_MAX_RESULTS = "max_results"
        const val GET_PARAM_PAGE = "page"
        const val GET_PARAM_ACT_AS_CLUB = "act_as_club"
        const val GET_PARAM_CONTENT = "content"

        /**
         * Page size used by the challenge and user feed requests; the coach request uses its own
         * value of 10.
         */
        const val DEFAULT_AMOUNT_REQUESTED = 30
    }
}
