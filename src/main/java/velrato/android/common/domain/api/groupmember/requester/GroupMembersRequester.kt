/*
 * Fetches one page of a group's members as UserCompact entities. indexUsers builds the request
 * with the current club id from userDetails and sends it through the inherited sendRequest. It
 * then parses the response into JSON models and maps those to entities, all inside a Single.
 */
package velrato.android.common.domain.api.groupmember.requester

import velrato.android.common.data.api.jsonModel.MapJsonModelsToEntities
import velrato.android.common.data.api.requester.ApiRequester
import velrato.android.common.data.json.ParseApiResponseToJsonModels
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.api.groupmember.request.GroupMembersApiRequestGet
import velrato.android.common.domain.api.usercompact.response.UserCompactApiResponseParser
import velrato.android.common.domain.model.group.Group
import velrato.android.common.domain.model.usercompact.UserCompact
import velrato.android.common.domain.model.usercompact.UserCompactMapper
import javax.inject.Inject
import rx.Single

class GroupMembersRequester @Inject constructor() : ApiRequester() {

  /**
   * The three fields are injected after construction, so indexUsers must not run before injection
   * or lateinit access throws.
   */
  @Inject
  lateinit var userCompactApiResponseParser: UserCompactApiResponseParser

  @Inject
  lateinit var userCompactMapper: UserCompactMapper

  @Inject
  lateinit var userDetails: UserDetails

  /**
   * One page of the group's members, asked for as the current club.
   */
  fun indexUsers(group: Group, page: Int, maxResults: Int): Single<MutableList<UserCompact>> {
    return sendRequest(GroupMembersApiRequestGet(group.id, userDetails.currentClubId, page, maxResults))
        .map(ParseApiResponseToJsonModels(userCompactApiResponseParser))
        .map(MapJsonModelsToEntities(userCompactMapper))
  }
}
