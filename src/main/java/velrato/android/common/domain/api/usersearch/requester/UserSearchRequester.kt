package velrato.android.common.domain.api.usersearch.requester

import androidx.compose.runtime.internal.StabilityInferred
import velrato.android.common.data.api.requester.ApiRequester
import velrato.android.common.domain.api.usercompact.response.UserCompactApiResponseParser
import velrato.android.common.domain.model.usercompact.UserCompactMapper
import javax.inject.Inject

/**
 * Holds only the parser and mapper for compact users; no request method is declared here.
 */
@StabilityInferred(parameters = 0)
class UserSearchRequester @Inject constructor() : ApiRequester() {
    @Inject lateinit var userCompactApiResponseParser: UserCompactApiResponseParser
    @Inject lateinit var userCompactMapper: UserCompactMapper
}
