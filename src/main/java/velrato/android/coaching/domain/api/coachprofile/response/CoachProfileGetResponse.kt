/*
 * Carries the profiles from the list request as a nullable list, fulfilling the shared
 * GetResponseWithListResult contract.
 */
package velrato.android.coaching.domain.api.coachprofile.response

import com.squareup.moshi.JsonClass
import velrato.android.coaching.domain.api.coachprofile.jsonmodel.CoachProfileJsonModel
import velrato.android.networking.api.response.GetResponseWithListResult

@JsonClass(generateAdapter = true)
data class CoachProfileGetResponse(
        override var result: List<CoachProfileJsonModel>?
) : GetResponseWithListResult
