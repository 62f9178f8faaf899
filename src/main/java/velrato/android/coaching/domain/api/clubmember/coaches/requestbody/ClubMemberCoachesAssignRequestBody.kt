/*
 * Request body holding the coach's member id, serialized by a Moshi adapter.
 */
package velrato.android.coaching.domain.api.clubmember.coaches.requestbody

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ClubMemberCoachesAssignRequestBody(val coach_member_id: Long)
