/*
 * A product sent in a request body: a required name and an optional numeric price.
 */
package velrato.android.coaching.domain.api.coachprofile.requestbody

import com.squareup.moshi.JsonClass
import velrato.android.common.data.api.jsonModel.JsonModel

@JsonClass(generateAdapter = true)
data class CoachProfileProductRequestBody (
    var name: String,
    var price: Float?
): JsonModel
