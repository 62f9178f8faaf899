/*
 * Holds the single, non-null profile object returned by the coach profile detail request.
 */
package velrato.android.coaching.domain.api.coachprofile.response

import com.squareup.moshi.JsonClass
import velrato.android.coaching.domain.api.coachprofile.jsonmodel.CoachProfileJsonModel

@JsonClass(generateAdapter = true)
data class CoachProfileDetailGetResponse(
        var result: CoachProfileJsonModel
)
