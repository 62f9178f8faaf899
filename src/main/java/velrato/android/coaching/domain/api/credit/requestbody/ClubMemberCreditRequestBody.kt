/*
 * Six mutable fields that Moshi serializes under their exact snake_case names; only valid_until
 * may be null.
 */
package velrato.android.coaching.domain.api.credit.requestbody

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ClubMemberCreditRequestBody(
    var member_id: Long,
    var service_type: String,
    var credit_amount: Int,
    var notes: String,
    var client_id: String,
    var valid_until: String?
)
