/*
 * Bundles the club goal response parser, the goal mapper and the user details.
 */
package velrato.android.common.domain.api.clubgoal.requester

import velrato.android.common.data.api.requester.ApiRequester
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.api.clubgoal.response.ClubGoalApiResponseParser
import velrato.android.common.domain.model.clubgoal.ClubGoalMapper

import javax.inject.Inject

class ClubGoalRequester @Inject constructor() : ApiRequester() {

    /**
     * These lateinit fields must be injected before any use, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var responseParser: ClubGoalApiResponseParser

    @Inject
    lateinit var mapper: ClubGoalMapper

    @Inject
    lateinit var userDetails: UserDetails
}
