/*
 * Holds one club-membership entry of a user: numeric club, member and super-club ids, a pro flag
 * that stays null when absent, and two optional string member ids.
 */
package velrato.android.common.domain.api.user.jsonmodel

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import velrato.android.common.data.api.jsonModel.JsonModel

@JsonObject
class UserClubMemberJsonModel : JsonModel {
    @JsonField
    var clubId: Long = 0

    @JsonField
    var memberPro: Boolean? = null

    @JsonField
    var superClubId: Long = 0

    @JsonField
    var memberId: Long = 0

    @JsonField
    var externalMemberId: String? = null

    @JsonField
    var ownMemberId: String? = null
}
