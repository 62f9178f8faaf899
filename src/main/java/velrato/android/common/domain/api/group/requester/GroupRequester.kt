/*
 * Group list requests go through the base class's sendRequest and then two map steps:
 * groupApiResponseParser turns the answer into GroupJsonModel values, then groupMapper turns each
 * into a Group. Detail requests skip both steps and return the answer unparsed. An error thrown in
 * either map step ends the Single with that error.
 */
package velrato.android.common.domain.api.group.requester

import rx.Single
import velrato.android.common.data.api.request.ApiRequest
import velrato.android.common.data.api.jsonModel.MapJsonModelsToEntities
import velrato.android.common.data.api.requester.ApiRequester
import velrato.android.common.data.api.response.ApiResponse
import velrato.android.common.data.json.ParseApiResponseToJsonModels
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.api.group.jsonmodel.GroupJsonModel
import velrato.android.common.domain.api.group.response.GroupApiResponseParser
import velrato.android.common.domain.api.group.response.GroupDetailApiResponseParser
import velrato.android.common.domain.model.group.Group
import velrato.android.common.domain.model.group.GroupMapper
import javax.inject.Inject

/**
 * Sends the group requests (joined groups, group search, one group's detail) and reads the groups
 * out of the answers.
 */
class GroupRequester @Inject constructor() : ApiRequester() {

    /**
     * All four fields are set by field injection after construction; reading one before that
     * throws UninitializedPropertyAccessException.
     */
    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var groupApiResponseParser: GroupApiResponseParser
    @Inject lateinit var detailApiResponseParser: GroupDetailApiResponseParser
    /**
     * Used in the second map step of requestGroups.
     */
    @Inject lateinit var groupMapper: GroupMapper

    /** The groups of a group list answer (joined groups, search), in the order sent. */
    fun requestGroups(request: ApiRequest): Single<List<Group>> =
        sendRequest(request)
            .map(ParseApiResponseToJsonModels<GroupJsonModel>(groupApiResponseParser))
            .map(MapJsonModelsToEntities(groupMapper))

    /** The raw answer of a group detail request; it is read with detailApiResponseParser. */
    fun requestDetail(request: ApiRequest): Single<ApiResponse> = sendRequest(request)
}
