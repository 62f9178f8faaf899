/*
 * LoganSquare model for one navigation entry of a club's app; when the JSON omits a field, string
 * fields stay null and numeric and boolean ones stay 0 or false.
 */
package velrato.android.common.domain.api.clubsettings.jsonmodel

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import velrato.android.common.data.api.jsonModel.JsonModel

@JsonObject
class NavigationItemJsonModel : JsonModel {

    @JsonField
    var androidLink: String? = null

    /**
     * Held as Int rather than Boolean; the mapper converts JSON true to 1.
     */
    @JsonField
    var deleted: Int = 0

    @JsonField
    var homeScreenLabel: String? = null

    @JsonField
    var homeScreenOrder: Int = 0

    @JsonField
    var homeScreenPictureAndroid: String? = null

    @JsonField
    var homeScreenPictureIos: String? = null

    @JsonField
    var homeScreenVisible: Boolean = false

    @JsonField
    var iosLink: String? = null

    @JsonField
    var itemBackgroundColor: String? = null

    @JsonField
    var navigationItemId: Long = 0

    @JsonField
    var proOnly: Int = 0

    @JsonField
    var webLinkAuthenticationMethod: String? = null
}
