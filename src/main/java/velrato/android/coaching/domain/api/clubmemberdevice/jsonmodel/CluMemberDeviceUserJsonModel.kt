package velrato.android.coaching.domain.api.clubmemberdevice.jsonmodel

import com.squareup.moshi.JsonClass
import velrato.android.common.data.api.jsonModel.JsonModel

/**
 * The user a club member device belongs to, as the device endpoint sends it; length and weight are
 * required, the text fields may be null.
 */
@JsonClass(generateAdapter = true)
class CluMemberDeviceUserJsonModel(
    var firstname: String?,
    var lastname: String?,
    var displayname: String?,
    var birthday: String?,
    var picture: String?,
    var length: Float,
    var weight: Float
) : JsonModel
