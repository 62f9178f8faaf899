/*
 * LoganSquare model for a club's app settings; missing JSON fields leave the defaults of 0, a
 * fresh home-screen settings object and an empty navigation list.
 */
package velrato.android.common.domain.api.clubsettings.jsonmodel

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import velrato.android.common.data.api.jsonModel.JsonModel

@JsonObject
class ClubAppSettingsJsonModel : JsonModel {

    @JsonField
    var clubId: Long = 0

    @JsonField
    var customHomeScreenSettings: CustomHomeScreenSettingsJsonModel = CustomHomeScreenSettingsJsonModel()

    @JsonField
    var navigationItems: List<NavigationItemJsonModel> = emptyList()
}
