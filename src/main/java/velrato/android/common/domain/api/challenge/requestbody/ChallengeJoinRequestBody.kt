/*
 * Moshi-serialized request body that sends one integer join value for a challenge.
 */
package velrato.android.common.domain.api.challenge.requestbody

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChallengeJoinRequestBody constructor(val join: Int)
