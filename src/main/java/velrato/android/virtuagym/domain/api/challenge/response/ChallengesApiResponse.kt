/*
 * Moshi-generated list response in the shared V0 envelope; result is nullable, so a missing list
 * decodes to null.
 */
package velrato.android.virtuagym.domain.api.challenge.response

import com.squareup.moshi.JsonClass
import velrato.android.networking.api.response.BaseApiGetResponseV0
import velrato.android.virtuagym.domain.model.challenge.ChallengeJsonModel

@JsonClass(generateAdapter = true)
data class ChallengesApiResponse(
    override var statuscode: Int,
    override var statusmessage: String,
    override var result_count: Long,
    override var timestamp: Long,
    override var result: List<ChallengeJsonModel>?
) : BaseApiGetResponseV0
