/*
 * Holds one user profile as read from or written to the API, with the LoganSquare annotations
 * naming the fields the mapper handles. Counts and flags default to 0 or false and strings to
 * empty, and only the four Long fields can be null, meaning the key was absent or null.
 */
package velrato.android.common.domain.api.userprofile.jsonmodel

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

import velrato.android.common.data.api.jsonModel.JsonModel

@JsonObject
class UserProfileJsonModel : JsonModel {
    @JsonField var pro: Int = 0
    @JsonField var nrLikes: Int = 0
    @JsonField var privacyContact: Boolean = false
    @JsonField var totalMin: Long? = null
    @JsonField var totalKm: Long? = null
    @JsonField var totalKcal: Long? = null
    @JsonField var userId: Int = 0
    @JsonField var fitnessPoints: Long? = null
    /**
     * The key is given explicitly here; the mapper reads the other properties under snake_case
     * keys, such as nr_likes for nrLikes.
     */
    @JsonField(name = arrayOf("is_online")) var isOnline: Boolean = false
    @JsonField var userLiked: Boolean = false
    @JsonField var userFollowing: Boolean = false
    @JsonField var userDisplayname: String = ""
    @JsonField var userAvatar: String = ""
    @JsonField var coverPhoto: String = ""
    @JsonField var gender: String = ""
    @JsonField var country: String = ""
    @JsonField var city: String = ""
}
