/*
 * Holds a nullable, mutable integer message_id mapped to and from JSON.
 */
package velrato.android.common.domain.api.message.respone

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MessagePutResponse(
    var message_id: Int?
)
