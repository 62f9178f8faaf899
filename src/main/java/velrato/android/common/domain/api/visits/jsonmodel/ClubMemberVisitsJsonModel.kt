/*
 * Holds one visit record as Moshi reads it, with snake_case property names that match the JSON
 * keys exactly and no defaults.
 */
package velrato.android.common.domain.api.visits.jsonmodel

import com.squareup.moshi.JsonClass
import velrato.android.common.data.api.jsonModel.JsonModel

@JsonClass(generateAdapter = true)
class ClubMemberVisitsJsonModel(
    var id: Long,
    var club_id: Long,
    var member_id: Long,
    var check_in_timestamp: Long,
    var check_out_timestamp: Long,
    var status: String,
    var status_message: String
) : JsonModel
