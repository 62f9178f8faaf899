/*
 * Holds one credit record exchanged as JSON; property names equal the JSON keys, and all six are
 * non-nullable, so every key is required.
 */
package velrato.android.coaching.domain.api.credit.jsonmodel

import com.squareup.moshi.JsonClass
import velrato.android.common.data.api.jsonModel.JsonModel

@JsonClass(generateAdapter = true)
class ClubMemberCreditJsonModel(
    var club_id: Long,
    var member_id: Long,
    var credit_amount: Int,
    var service_type: String,
    var credit_unlimited: Boolean,
    var service_name: String
) : JsonModel
