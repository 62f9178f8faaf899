package velrato.android.virtuagym.domain.api.challenge.response

import com.squareup.moshi.JsonClass
import velrato.android.virtuagym.domain.model.challenge.ChallengeJsonModel

/**
 * The answer to a request for one challenge.
 */
@JsonClass(generateAdapter = true)
data class ChallengeApiResponse(
    var statuscode: Int,
    var statusmessage: String,
    var result: ChallengeJsonModel
)
