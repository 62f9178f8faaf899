/*
 * Gives ApiResponseParser GroupDetailApiResponse as the class to parse into, with GroupJsonModel
 * as the element type; it can be created by injection.
 */
package velrato.android.common.domain.api.group.response

import velrato.android.common.data.json.ApiResponseParser
import velrato.android.common.domain.api.group.jsonmodel.GroupJsonModel
import javax.inject.Inject

class GroupDetailApiResponseParser @Inject constructor() :
    ApiResponseParser<GroupDetailApiResponse, GroupJsonModel>(){

    override fun getApiResponseType(): Class<GroupDetailApiResponse> = GroupDetailApiResponse::class.java
}
