/*
 * Holds the decoded reply to a plan instance fetch: a status code and message, a result count, a
 * server timestamp and a nullable list of plan instance JSON models, read through a generated
 * Moshi adapter.
 */
package velrato.android.activity_core.domain.api.planinstance.response

import com.squareup.moshi.JsonClass
import velrato.android.activity_core.domain.api.planinstance.jsonmodel.PlanInstanceJsonModel
import velrato.android.networking.api.response.BaseApiGetResponseV0

@JsonClass(generateAdapter = true)
data class PlanInstanceGetResponse(override var statuscode: Int,
                                   override var statusmessage: String,
                                   override var result_count: Long,
                                   override var timestamp: Long,
                                   override var result: List<PlanInstanceJsonModel>?) : BaseApiGetResponseV0
