/*
 * Loads a group's detail for the detail screen, sends join and leave requests, and writes groups
 * to local storage. retrieveRemote fetches the group, then passes it to loadMessages for the first
 * page of messages. All collaborators are field-injected lateinit properties, so injection must
 * finish before any method runs. Join requests are scoped to the user's current club.
 */
package velrato.android.virtuagym.presentation.screen.group.detail.model

import velrato.android.common.data.api.RetrofitApiClient
import velrato.android.common.data.api.jsonModel.MapJsonModelsToEntities
import velrato.android.common.data.json.ParseApiResponseToJsonModels
import velrato.android.common.data.rxjava.GetOne
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.api.group.request.GroupDetailApiRequestGet
import velrato.android.common.domain.api.group.requestbody.GroupJoinRequestBody
import velrato.android.common.domain.api.group.requester.GroupRequester
import velrato.android.common.domain.api.message.requester.MessageRequester
import velrato.android.common.domain.model.group.Group
import velrato.android.virtuagym.domain.db.group.operation.ReplaceGroups
import velrato.android.common.domain.model.message.Message
import velrato.android.common.extensions.awaitSingle
import velrato.android.virtuagym.domain.db.group.GroupDataMapper
import velrato.android.virtuagym.domain.db.group.GroupRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response
import javax.inject.Inject

class GroupDetailInteractor @Inject
constructor() {

    // group is null when the response yields no group, and messages is empty in that case.
    class Result(val group: Group?, val messages: List<Message>)

    @Inject
    internal lateinit var groupRepository: GroupRepository

    @Inject
    internal lateinit var groupRequester: GroupRequester

    @Inject
    internal lateinit var messageRequester: MessageRequester

    @Inject
    internal lateinit var groupDataMapper: GroupDataMapper

    @Inject
    internal lateinit var apiClient: RetrofitApiClient

    @Inject
    internal lateinit var userDetails: UserDetails

    // isJoin true sends 1 in the body and false sends 0. The raw Response is returned unchecked,
    // so callers must inspect its success and status themselves.
    suspend fun joinGroup(groupId: Long, isJoin: Boolean): Response<Void> {
        return apiClient.groupApi.joinGroup(
            groupId,
            userDetails.currentClubId,
            GroupJoinRequestBody(if (isJoin) 1 else 0),
        )
    }

    // Stores the groups locally in place of the rows with the same ids, without a server call.
    suspend fun replaceGroups(groups: List<Group>) = ReplaceGroups(groups).execute()

    // Messages are requested only when the group is joined and not pending, or is joinable. A null
    // group or any other state returns an empty list without a network call.
    suspend fun loadMessages(group: Group?, page: Int): List<Message> {
        var messages: List<Message> = emptyList()
        if (group != null) {
            if (group.isJoinedNotPending || group.joinable) {
                messages = messageRequester.getFromGroups(
                    group.id,
                    page,
                )
            }
        }
        return messages
    }

    // The request runs on Dispatchers.IO. The response is parsed into JSON models, mapped to
    // entities, reduced to one group by GetOne, and awaited. localId is widened to Long for the
    // request.
    suspend fun retrieveRemote(localId: Int): Result = withContext(Dispatchers.IO) {
        val group = groupRequester.requestDetail(
            GroupDetailApiRequestGet(localId.toLong(), userDetails.currentClubId),
        )
            .map(ParseApiResponseToJsonModels(groupRequester.detailApiResponseParser))
            .map(MapJsonModelsToEntities(groupRequester.groupMapper))
            .map(GetOne())
            .awaitSingle()

        // Messages are loaded only when a group came back, starting at page 1.
        Result(group, group?.let { loadMessages(it, 1) } ?: emptyList())
    }
}
