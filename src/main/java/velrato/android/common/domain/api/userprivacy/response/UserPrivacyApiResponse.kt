/*
 * Response body for the privacy calls, adding the nested settings object to the fields of
 * BaseApiResponse.
 */
package velrato.android.common.domain.api.userprivacy.response

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

import velrato.android.common.data.api.response.BaseApiResponse
import velrato.android.common.domain.api.userprivacy.jsonmodel.UserPrivacyJsonModel

@JsonObject
class UserPrivacyApiResponse : BaseApiResponse<UserPrivacyJsonModel>() {

    /**
     * Stays null when the response has no user_privacy_settings key, and the mapper then leaves
     * the key out on serialize.
     */
    @JsonField(name = ["user_privacy_settings"])
    var userPrivacySettings: UserPrivacyJsonModel? = null

}
