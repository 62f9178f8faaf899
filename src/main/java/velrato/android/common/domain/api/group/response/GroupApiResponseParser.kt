/*
 * Gives ApiResponseParser GroupApiResponse as the class to parse into, with GroupJsonModel as the
 * element type; it can be created by injection.
 */
package velrato.android.common.domain.api.group.response

import velrato.android.common.data.json.ApiResponseParser
import velrato.android.common.domain.api.group.jsonmodel.GroupJsonModel
import javax.inject.Inject

class GroupApiResponseParser @Inject constructor() :
    ApiResponseParser<GroupApiResponse, GroupJsonModel>(){

    override fun getApiResponseType(): Class<GroupApiResponse> = GroupApiResponse::class.java
}
