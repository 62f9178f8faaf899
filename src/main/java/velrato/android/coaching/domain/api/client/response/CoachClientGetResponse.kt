/*
 * This is the Moshi-mapped paged response for coach clients. It has a required pagination status
 * and a result list that may be null.
 */
package velrato.android.coaching.domain.api.client.response

import com.squareup.moshi.JsonClass
import velrato.android.coaching.domain.api.client.jsonmodel.CoachClientJsonModel
import velrato.android.common.data.api.pagination.BaseApiGetResponseV1
import velrato.android.common.data.api.pagination.PaginationStatusJsonModel

/**
 * With generateAdapter set, Moshi uses CoachClientGetResponseJsonAdapter for this class.
 */
@JsonClass(generateAdapter = true)
data class CoachClientGetResponse(
        override var status: PaginationStatusJsonModel,
        override var result: List<CoachClientJsonModel>?
) : BaseApiGetResponseV1
