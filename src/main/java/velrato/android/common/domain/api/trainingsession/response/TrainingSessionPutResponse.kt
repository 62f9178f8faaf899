/*
 * Wraps the single required string read from a response's data field.
 */
package velrato.android.common.domain.api.trainingsession.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TrainingSessionPutResponse(
    var data: String
)
