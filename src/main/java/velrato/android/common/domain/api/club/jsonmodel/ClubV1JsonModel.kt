/*
 * Holds one club record as mutable properties that the LoganSquare annotations bind to JSON, and
 * each property name is used verbatim as its JSON key in the matching mapper. Properties the input
 * omits keep the defaults set here: null for most strings and the nested values, an empty string
 * for several others, and zero for the numbers.
 */
package velrato.android.common.domain.api.club.jsonmodel

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import velrato.android.common.data.api.jsonModel.JsonModel

@JsonObject
class ClubV1JsonModel : JsonModel {

    @JsonField
    var accent_color: String? = null

    @JsonField
    var android_application_id: String = ""

    @JsonField
    var background: String? = null

    @JsonField
    var city: String? = null

    /**
     * Stays 0 when the key is missing, and the mapper still writes it back.
     */
    @JsonField
    var club_id: Int = 0

    @JsonField
    var club_info_cover_image: String? = null

    @JsonField
    var club_info_link: String? = null

    @JsonField
    var color: String? = null

    @JsonField
    var country_code: String = ""

    @JsonField
    var description: String? = null

    @JsonField
    var domain: String = ""

    @JsonField
    var email: String? = null

    @JsonField
    var fb_page: String? = null

    @JsonField
    var formatted_address: String = ""

    @JsonField
    var gps_location: ClubLocationJsonModel? = null

    @JsonField
    var gradient_dark: String? = null

    @JsonField
    var gradient_light: String? = null

    @JsonField
    var ios_app_id: String = ""

    @JsonField
    var lang: String = ""

    @JsonField
    var logo: String? = null

    @JsonField
    var name: String = ""

    @JsonField
    var opening_notes: String? = null

    /**
     * Replaced by a new list on each parse, and set to null when the JSON value is not an array.
     */
    @JsonField
    var opening_periods: MutableList<ClubOpeningPeriodJsonModel>? = null

    @JsonField
    var phone: String? = null

    @JsonField
    var portal_group_id: Int = 0

    @JsonField
    var print_logo: String? = null

    @JsonField
    var pro_link: String? = null

    @JsonField
    var services: MutableList<ClubServiceJsonModel>? = null

    @JsonField
    var street_name: String = ""

    @JsonField
    var timestamp_edit: Long = 0

    @JsonField
    var url_id: String = ""

    @JsonField
    var website: String? = null

    @JsonField
    var zipcode: String? = null

}
