/*
 * Holds one group as the API sends it, with app-side property names and the JSON key names given
 * in the annotations.
 */
package velrato.android.common.domain.api.group.jsonmodel

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import velrato.android.common.data.api.jsonModel.JsonModel

@JsonObject
class GroupJsonModel : JsonModel {

    @JsonField
    var allowedToComment: Int = 0

    @JsonField(name = ["allowed_to_post"])
    var isAllowedToPost: Boolean = false

    @JsonField(name = ["nr_members"])
    var nrOfMembers: Int = 0

    @JsonField(name = ["pending_invitation"])
    var isPendingInvitation: Boolean = false

    @JsonField(name = ["joined"])
    var isJoined: Boolean = false

    @JsonField(name = ["hide_memberlist"])
    var memberListHidden: Boolean = false

    /**
     * The nullable strings stay null when the key is absent and are then left out when the model
     * is written.
     */
    @JsonField
    var avatar: String? = null

    @JsonField(name = ["club_id"])
    var clubId: String? = null

    @JsonField
    var describtion: String? = null

    @JsonField
    var groupId: Int = 0

    @JsonField(name = ["joinable"])
    var isJoinable: Boolean = false

    /**
     * These strings never hold null: they start as "" and a JSON null keeps the value already
     * there.
     */
    @JsonField
    var name: String = ""

    @JsonField
    var language: String = ""

    @JsonField(name = ["header_image"])
    var headerImage: String = ""

}
