/*
 * Moshi-generated model for a club event record, with ids, start and end values, a deleted value
 * and an edit timestamp.
 */
package velrato.android.virtuagym.domain.api.clubevent.jsonmodel

import com.squareup.moshi.JsonClass
import velrato.android.common.data.api.jsonModel.JsonModel

@JsonClass(generateAdapter = true)
data class ClubEventJsonModel(
        var event_id: String,
        var club_id: Long,
        var user_id: Long,
        var activity_id: Long,
        var start: Long,
        var end: Long,
        var deleted: Int,
        var timestamp_edit: Long
) : JsonModel
