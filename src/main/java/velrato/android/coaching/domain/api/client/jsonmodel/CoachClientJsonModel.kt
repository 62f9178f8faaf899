package velrato.android.coaching.domain.api.client.jsonmodel

import com.squareup.moshi.JsonClass
import velrato.android.common.data.api.jsonModel.JsonModel

/**
 * A coach's client as the club member endpoint sends it. Names are the server's keys; pro_start
 * and pro_end are "yyyy-MM-dd" dates, last_invite_sent is in seconds.
 */
@JsonClass(generateAdapter = true)
class CoachClientJsonModel(
    var member_id: Long?,
    var user_id: Long?,
    var club_id: Long,
    var gender: String?,
    var length: Float?,
    var weight: Float?,
    var picture: String?,
    var firstname: String,
    var lastname: String,
    var email: String?,
    var phone_landline: String?,
    var phone_mobile: String?,
    var birthday: String?,
    var lang: String?,
    var street: String?,
    var street_extra: String?,
    var zip: String?,
    var place: String?,
    var country: String?,
    var ba_number: String?,
    var ba_owner: String?,
    var ba_place: String?,
    var ba_bic_code: String?,
    var is_pro: Boolean = false,
    var pro_start: String?,
    var pro_end: String?,
    var user_activation_pending: Boolean = false,
    var last_invite_sent: Int?
) : JsonModel
