/*
 * LoganSquare model for the custom home-screen look; each field matches a snake_case key in the
 * mapper, and the nullable fields stay null, and are left out on output, until the JSON provides
 * them.
 */
package velrato.android.common.domain.api.clubsettings.jsonmodel

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import velrato.android.common.data.api.jsonModel.JsonModel

@JsonObject
class CustomHomeScreenSettingsJsonModel : JsonModel {

    @JsonField
    var backgroundColor: String? = null

    @JsonField
    var backgroundImage: String? = null

    @JsonField
    var backgroundOverlayColor: String? = null

    /**
     * Boxed Float so that a JSON null opacity can be told apart from 0.
     */
    @JsonField
    var backgroundOverlayOpacity: Float? = null

    @JsonField
    var headerBackgroundType: String? = null

    @JsonField
    var homescreenItemsShape: String? = null

    @JsonField
    var homescreenTileBorderColor: String? = null

    @JsonField
    var horizontalTextAlignment: String? = null

    @JsonField
    var itemsPerRow: Int = 0

    @JsonField
    var textShadowEnabled: Boolean = false

    @JsonField
    var useBackgroundImage: Boolean = false
}
