/*
 * Wraps a nullable list of ClubMemberCreditHistoryJsonModel as the result required by
 * GetResponseWithListResult, serialised through its Moshi adapter.
 */
package velrato.android.coaching.domain.api.credit.response

import com.squareup.moshi.JsonClass
import velrato.android.coaching.domain.api.credit.jsonmodel.ClubMemberCreditHistoryJsonModel
import velrato.android.networking.api.response.GetResponseWithListResult

@JsonClass(generateAdapter = true)
data class ClubMemberCreditHistoryGetResponse(
    override var result: List<ClubMemberCreditHistoryJsonModel>?
): GetResponseWithListResult
