/*
 * Describes a challenge ranking list response that Moshi parses through a generated adapter and
 * exposes via the shared BaseApiGetResponseV0 fields.
 */
package velrato.android.common.domain.api.challenge.response

import com.squareup.moshi.JsonClass
import velrato.android.common.domain.api.challenge.jsonmodel.ChallengeRankingJsonModel
import velrato.android.networking.api.response.BaseApiGetResponseV0

/**
 * result is nullable, so a response without a ranking list still parses.
 */
@JsonClass(generateAdapter = true)
data class ChallengeRankingListGetResponse constructor(
         override var statuscode: Int,
         override var statusmessage: String,
         override var result_count: Long,
         override var timestamp: Long,
         override var result: List<ChallengeRankingJsonModel>?
) : BaseApiGetResponseV0
