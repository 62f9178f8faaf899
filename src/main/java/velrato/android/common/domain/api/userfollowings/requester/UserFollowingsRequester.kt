package velrato.android.common.domain.api.userfollowings.requester

import velrato.android.common.data.api.requester.ApiRequester
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.api.usercompact.response.UserCompactApiResponseParser
import velrato.android.common.domain.model.usercompact.UserCompactMapper

import javax.inject.Inject

/**
 * Holds only injected collaborators; they are set after construction, so reading one before
 * injection throws UninitializedPropertyAccessException.
 */
class UserFollowingsRequester @Inject constructor() : ApiRequester() {

    @Inject lateinit var userCompactApiResponseParser: UserCompactApiResponseParser

    @Inject lateinit var userCompactMapper: UserCompactMapper

    @Inject lateinit var userDetails: UserDetails

}
