/*
 * Request body holding a single grant_access flag, which Moshi writes as a one-key JSON object.
 */
package velrato.android.common.presentation.screen.grantaccess.requestbody

import com.squareup.moshi.JsonClass
import velrato.android.common.data.api.jsonModel.JsonModel

@JsonClass(generateAdapter = true)
data class SupportAccessRequestBody(val grant_access: Boolean) : JsonModel
