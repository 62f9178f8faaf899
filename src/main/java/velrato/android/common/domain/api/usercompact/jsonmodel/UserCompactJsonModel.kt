/*
 * A compact user record with an id, an online flag, a display name and an avatar; absent JSON keys
 * leave the defaults of zero, false and empty strings.
 */
package velrato.android.common.domain.api.usercompact.jsonmodel

import androidx.compose.runtime.internal.StabilityInferred

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

import velrato.android.common.data.api.jsonModel.JsonModel

@StabilityInferred(parameters = 0)
@JsonObject
class UserCompactJsonModel : JsonModel {
    @JvmField
    @JsonField
    var userId = 0

    @JvmField
    @JsonField(name = ["is_online"])
    var isOnline: Boolean = false

    /**
     * The mapper reads and writes this under user_displayname, not the property name.
     */
    @JvmField
    @JsonField
    var displayName = ""

    @JvmField
    @JsonField
    var avatar = ""
}
