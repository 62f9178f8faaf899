/*
 * Carries one medical-info record: three required strings, club and member ids, two optional
 * timestamps and a deleted flag.
 */
package velrato.android.coaching.domain.api.medicalinfo.jsonmodel

import com.squareup.moshi.JsonClass
import velrato.android.common.data.api.jsonModel.JsonModel

@JsonClass(generateAdapter = true)
class MedicalInfoJsonModel(
    var guid: String,
    var type: String,
    var value: String,
    var club_id: Long,
    var timestamp_created: Long?,
    var timestamp_end_date: Long?,
    var member_id: Long,
    var deleted: Boolean
) : JsonModel
