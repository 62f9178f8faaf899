/*
 * Runs a user search as a Single. It sends a UserSearchApiRequestGet, parses the answer with the
 * compact-user response parser and maps the JSON models to UserCompact entities. These are the
 * same parse-then-map steps and collaborators as the compact-user path of the profile requester,
 * but this class builds its own request from the query and paging values, which the request class
 * clamps to at least 1.
 */
package velrato.android.common.domain.api.usersearch.requester

import androidx.compose.runtime.internal.StabilityInferred
import rx.Single
import velrato.android.common.data.api.jsonModel.MapJsonModelsToEntities
import velrato.android.common.data.json.ParseApiResponseToJsonModels
import velrato.android.common.domain.api.usersearch.request.UserSearchApiRequestGet
import velrato.android.common.domain.model.usercompact.UserCompact
import velrato.android.common.data.api.requester.ApiRequester
import velrato.android.common.domain.api.usercompact.response.UserCompactApiResponseParser
import velrato.android.common.domain.model.usercompact.UserCompactMapper
import javax.inject.Inject

/**
 * Searches users by name; answers are read with the compact-user parser and mapper.
 */
@StabilityInferred(parameters = 0)
class UserSearchRequester @Inject constructor() : ApiRequester() {
    /**
     * Set by member injection and read when execute builds the chain, so calling execute before
     * injection throws.
     */
    @Inject lateinit var userCompactApiResponseParser: UserCompactApiResponseParser
    @Inject lateinit var userCompactMapper: UserCompactMapper

    /** One page of the users whose name matches the query. */
    fun execute(query: String, page: Int, maxResults: Int): Single<List<UserCompact>> =
        sendRequest(UserSearchApiRequestGet(query, page, maxResults))
            .map(ParseApiResponseToJsonModels(userCompactApiResponseParser))
            .map(MapJsonModelsToEntities(userCompactMapper))
}
