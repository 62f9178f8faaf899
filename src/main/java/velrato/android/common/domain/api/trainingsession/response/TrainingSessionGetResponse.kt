/*
 * Holds a list of training sessions with a timestamp and pagination metadata; when the JSON has no
 * data key, data defaults to an empty list.
 */
package velrato.android.common.domain.api.trainingsession.response

import com.squareup.moshi.JsonClass
import velrato.android.common.domain.api.trainingsession.jsonmodel.TrainingSessionJsonModel
import velrato.android.networking.api.pagination.PaginationMetaJsonModel

@JsonClass(generateAdapter = true)
data class TrainingSessionGetResponse(
    var data: List<TrainingSessionJsonModel> = listOf(),
    var timestamp: Long,
    var meta: PaginationMetaJsonModel
)
