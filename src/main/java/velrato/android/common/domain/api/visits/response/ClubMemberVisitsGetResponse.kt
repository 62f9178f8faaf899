/*
 * Holds one page of club member visits from the API: a required pagination status, plus a list of
 * visits that may be absent, under the shared paged-response contract.
 */
package velrato.android.common.domain.api.visits.response

import com.squareup.moshi.JsonClass
import velrato.android.common.data.api.pagination.BaseApiGetResponseV1
import velrato.android.common.data.api.pagination.PaginationStatusJsonModel
import velrato.android.common.domain.api.visits.jsonmodel.ClubMemberVisitsJsonModel

@JsonClass(generateAdapter = true)
data class ClubMemberVisitsGetResponse(
    override var status: PaginationStatusJsonModel,
    override var result: List<ClubMemberVisitsJsonModel>?
) : BaseApiGetResponseV1
