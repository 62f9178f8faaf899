/*
 * Wraps one required HabitGuidResponse, with no default, under the JSON key data.
 */
package velrato.android.common.domain.api.habit.response

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonClass

@StabilityInferred(parameters = 0)
@JsonClass(generateAdapter = true)
data class HabitPostResponse(

    var data: HabitGuidResponse

)
