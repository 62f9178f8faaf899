/*
 * Holds one club record parsed by LoganSquare, whose annotation-driven mapper writes each JSON key
 * into the property of the same name unless a name is given. Nested objects and lists are typed by
 * other json models. A key missing from the payload leaves its property at the initializer, so
 * non-null fields fall back to 0, false, an empty string, an empty list or a default-constructed
 * object.
 */
package velrato.android.common.domain.api.club.jsonmodel

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import velrato.android.common.data.api.jsonModel.JsonModel

@JsonObject
class ClubV0JsonModel : JsonModel {

    @JsonField
    var id: Int = 0

    @JsonField
    var portal_group_id: Int = 0

    @JsonField
    var timestamp_edit: Long = 0

    /**
     * Nullable, so a missing key leaves it null rather than 0 as with the numeric ids above.
     */
    @JsonField
    var superclub_id: Long? = null

    @JsonField
    var url_id: String = ""

    @JsonField
    var name: String = ""

    @JsonField
    var domain: String = ""

    @JsonField
    var android_application_id: String = ""

    @JsonField
    var ios_app_id: String = ""

    @JsonField
    var currency_sign: String? = null

    @JsonField
    var email: String? = null

    @JsonField
    var phone: String? = null

    @JsonField
    var city: String? = null

    @JsonField
    var zipcode: String? = null

    @JsonField
    var website: String? = null

    @JsonField
    var description: String? = null

    @JsonField
    var qr_code_provider: String? = null

    /**
     * The JSON key carries an is_ prefix that the property drops, and the name attribute maps one
     * to the other; nonfitness below does the same.
     */
    @JsonField(name = ["is_freemium_coaching"])
    var freemium_coaching: Boolean = false

    @JsonField(name = ["is_nonfitness"])
    var nonfitness: Boolean = false

    @JsonField
    var opening_periods: List<ClubOpeningPeriodJsonModel> = emptyList()

    @JsonField
    var opening_notes: String? = null

    @JsonField
    var country_code: String = ""

    @JsonField
    var street_name: String = ""

    /**
     * Starts as a fresh default object, so readers get a non-null location even when the payload
     * omits it.
     */
    @JsonField
    var gps_location: ClubLocationJsonModel = ClubLocationJsonModel()

    @JsonField
    var formatted_address: String = ""

    @JsonField
    var lang: String = ""

    @JsonField
    var services: List<ClubServiceJsonModel> = emptyList()

    @JsonField
    var features: ClubFeatureJsonModel = ClubFeatureJsonModel()

    @JsonField
    var enabled_devices: List<String> = emptyList()

    @JsonField
    var gradient_light: String? = null

    @JsonField
    var gradient_dark: String? = null

    @JsonField
    var print_logo: String? = null

    @JsonField
    var background: String? = null

    @JsonField
    var fb_page: String? = null

    @JsonField
    var logo: String? = null

    @JsonField
    var accent_color: String? = null

    @JsonField
    var color: String? = null

    @JsonField
    var coach_app_membership: CoachMembershipJsonModel = CoachMembershipJsonModel()

    @JsonField
    var pro_link: String? = null

    @JsonField
    var classes_link: String? = null

    @JsonField
    var affiliate_shop_link: String? = null

    @JsonField
    var club_info_cover_image: String? = null

    @JsonField
    var club_info_link: String? = null

    /**
     * Defaults to an empty list, so callers can iterate without a null check.
     */
    @JsonField
    var subscribed_content: List<ClubSubscribedContentJsonModel> = emptyList()
}
