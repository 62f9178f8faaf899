/*
 * Holds one credit history record read from or written to JSON; property names equal the JSON
 * keys, and change, editor_name, timestamp and is_unlimited are non-nullable.
 */
package velrato.android.coaching.domain.api.credit.jsonmodel

import com.squareup.moshi.JsonClass
import velrato.android.common.data.api.jsonModel.JsonModel

@JsonClass(generateAdapter = true)
class ClubMemberCreditHistoryJsonModel(
    var linked_addition_id: String?,
    var id: String?,
    var change: Int,
    var new_amount: Int?,
    var note: String?,
    var editor_name: String,
    var timestamp: Long,
    var is_unlimited: Boolean,
    var type: String?,
    var valid_from_timestamp: Long?,
    var valid_until_timestamp: Long?
) : JsonModel
