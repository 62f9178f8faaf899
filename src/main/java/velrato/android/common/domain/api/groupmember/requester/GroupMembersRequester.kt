package velrato.android.common.domain.api.groupmember.requester

import velrato.android.common.data.api.requester.ApiRequester
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.api.usercompact.response.UserCompactApiResponseParser
import velrato.android.common.domain.model.usercompact.UserCompactMapper
import javax.inject.Inject

/**
 * Holds the parser, mapper and user details injected by field after construction; they are unset
 * until injection runs.
 */
class GroupMembersRequester @Inject constructor() : ApiRequester() {

  @Inject
  lateinit var userCompactApiResponseParser: UserCompactApiResponseParser

  @Inject
  lateinit var userCompactMapper: UserCompactMapper

  @Inject
  lateinit var userDetails: UserDetails
}
