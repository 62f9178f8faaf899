/*
 * Moshi response for a list of messages, with four required status fields and a nullable result
 * list, read and written by GroupMessageListGetResponseJsonAdapter.
 */
package velrato.android.common.domain.api.group.response

import com.squareup.moshi.JsonClass
import velrato.android.common.domain.api.message.jsonmodel.MessageJsonModel
import velrato.android.networking.api.response.BaseApiGetResponseV0

@JsonClass(generateAdapter = true)
data class GroupMessageListGetResponse(
    override var statuscode: Int,
    override var statusmessage: String,
    override var result_count: Long,
    override var timestamp: Long,
    override var result: List<MessageJsonModel>?
) : BaseApiGetResponseV0
