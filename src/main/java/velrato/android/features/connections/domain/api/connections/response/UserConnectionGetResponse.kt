/*
 * Moshi-serializable envelope for the user connection GET response, holding a nullable list of
 * JSON models under result, as GetResponseWithListResult requires.
 */
package velrato.android.features.connections.domain.api.connections.response

import com.squareup.moshi.JsonClass
import velrato.android.features.connections.domain.api.connections.jsonmodel.UserConnectionJsonModel
import velrato.android.networking.api.response.GetResponseWithListResult

@JsonClass(generateAdapter = true)
data class UserConnectionGetResponse(
    override var result: List<UserConnectionJsonModel>?
) : GetResponseWithListResult
