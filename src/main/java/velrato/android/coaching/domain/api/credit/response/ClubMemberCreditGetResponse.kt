/*
 * Wraps a nullable list of ClubMemberCreditJsonModel as the result required by
 * GetResponseWithListResult, read and written through its Moshi adapter.
 */
package velrato.android.coaching.domain.api.credit.response

import com.squareup.moshi.JsonClass
import velrato.android.coaching.domain.api.credit.jsonmodel.ClubMemberCreditJsonModel
import velrato.android.networking.api.response.GetResponseWithListResult

@JsonClass(generateAdapter = true)
data class ClubMemberCreditGetResponse(
    override var result: List<ClubMemberCreditJsonModel>?
): GetResponseWithListResult
