/*
 * Moshi decodes an activity response into this pair of a result count and activity models.
 */
package velrato.android.activity_core.domain.api.activity.response

import com.squareup.moshi.JsonClass
import velrato.android.activity_core.domain.api.activity.jsonmodel.ActivityJsonModel

@JsonClass(generateAdapter = true)
data class ActivityGetResponse(
    var result_count: Int,
    var result: List<ActivityJsonModel>
)
