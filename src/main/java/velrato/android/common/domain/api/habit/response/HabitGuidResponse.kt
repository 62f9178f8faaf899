/*
 * Holds the one required guid string, read from and written to JSON through its Moshi adapter.
 */
package velrato.android.common.domain.api.habit.response

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonClass

@StabilityInferred(parameters = 0)
@JsonClass(generateAdapter = true)
data class HabitGuidResponse(

    var guid: String

)
