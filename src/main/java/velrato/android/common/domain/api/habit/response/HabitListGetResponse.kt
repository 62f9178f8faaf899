/*
 * Models one page of habits: the habit list, a Long timestamp and pagination meta. data defaults
 * to an empty list when the JSON omits it.
 */
package velrato.android.common.domain.api.habit.response

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonClass
import velrato.android.common.domain.api.habit.jsonmodel.HabitJsonModel
import velrato.android.networking.api.pagination.PaginationMetaJsonModel

@StabilityInferred(parameters = 0)
@JsonClass(generateAdapter = true)
data class HabitListGetResponse(

    var data: List<HabitJsonModel> = emptyList(),

    var timestamp: Long,

    var meta: PaginationMetaJsonModel

)
