package velrato.android.coaching.domain.api.medicalinfo.requestbody

import com.squareup.moshi.JsonClass

/**
 * A medical info record as it is posted for a club member; the timestamps are in millis and may be
 * null.
 */
@JsonClass(generateAdapter = true)
data class MedicalInfoRequestBody(
    var member_id: Long,
    var type: String,
    var value: String,
    var timestamp_created: Long?,
    var timestamp_edit: Long?,
)
