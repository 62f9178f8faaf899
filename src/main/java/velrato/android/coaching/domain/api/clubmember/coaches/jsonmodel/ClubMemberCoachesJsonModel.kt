/*
 * This is a Moshi-mapped JSON body holding a single required long, coach_member_id.
 */
package velrato.android.coaching.domain.api.clubmember.coaches.jsonmodel

import com.squareup.moshi.JsonClass
import velrato.android.common.data.api.jsonModel.JsonModel

@JsonClass(generateAdapter = true)
data class ClubMemberCoachesJsonModel(
        var coach_member_id: Long
) : JsonModel
