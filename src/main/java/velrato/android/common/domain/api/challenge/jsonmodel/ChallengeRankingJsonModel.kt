/*
 * Moshi data model for one challenge ranking entry. Property names match the JSON keys, and only
 * user_displayname may be null.
 */
package velrato.android.common.domain.api.challenge.jsonmodel

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChallengeRankingJsonModel(
        var user_displayname: String?,
        var user_id: Long,
        var user_avatar: String,
        var unit: String,
        var in_progress: Boolean,
        var dif_since_start: String,
        var ranking: Long)
