/*
 * Fetches one page of the users that the logged-in user follows. execute builds a request from the
 * stored user id and sends it through the inherited sendRequest. The raw response is then parsed
 * into JSON models with the injected parser, and those models are mapped to UserCompact entities.
 * All three injected fields are lateinit, so they must be injected before execute runs.
 */
package velrato.android.common.domain.api.userfollowings.requester

import rx.Single
import velrato.android.common.data.api.jsonModel.MapJsonModelsToEntities
import velrato.android.common.data.api.requester.ApiRequester
import velrato.android.common.data.json.ParseApiResponseToJsonModels
import velrato.android.common.domain.api.userfollowings.request.UserFollowingsApiRequestGet
import velrato.android.common.domain.model.usercompact.UserCompact
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.api.usercompact.response.UserCompactApiResponseParser
import velrato.android.common.domain.model.usercompact.UserCompactMapper

import javax.inject.Inject

class UserFollowingsRequester @Inject constructor() : ApiRequester() {

    @Inject lateinit var userCompactApiResponseParser: UserCompactApiResponseParser

    @Inject lateinit var userCompactMapper: UserCompactMapper

    /**
     * The id from getUserId() is converted with toInt() to fit the request's Int parameter.
     */
    @Inject lateinit var userDetails: UserDetails

    /** One page of the users the logged-in user follows. */
    fun execute(page: Int, maxResults: Int): Single<List<UserCompact>> =
        sendRequest(UserFollowingsApiRequestGet(userDetails.getUserId().toInt(), page, maxResults))
            .map(ParseApiResponseToJsonModels(userCompactApiResponseParser))
            .map(MapJsonModelsToEntities(userCompactMapper))
}
