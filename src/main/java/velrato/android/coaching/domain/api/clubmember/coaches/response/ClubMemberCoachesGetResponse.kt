/*
 * Models the JSON body of a club-member coaches GET reply as one nullable list under the "result"
 * key, meeting the GetResponseWithListResult contract.
 */
package velrato.android.coaching.domain.api.clubmember.coaches.response

import com.squareup.moshi.JsonClass

import velrato.android.coaching.domain.api.clubmember.coaches.jsonmodel.ClubMemberCoachesJsonModel
import velrato.android.networking.api.response.GetResponseWithListResult

@JsonClass(generateAdapter = true)
data class ClubMemberCoachesGetResponse(override var result: List<ClubMemberCoachesJsonModel>?) : GetResponseWithListResult
