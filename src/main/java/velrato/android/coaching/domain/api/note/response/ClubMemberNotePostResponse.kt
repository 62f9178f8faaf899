/*
 * Envelope for the post-note response, whose result is non-null and must be present in the JSON.
 */
package velrato.android.coaching.domain.api.note.response

import com.squareup.moshi.JsonClass
import velrato.android.coaching.domain.api.note.jsonmodel.MemberNotePostResponseJsonModel

@JsonClass(generateAdapter = true)
data class ClubMemberNotePostResponse(

    var result: MemberNotePostResponseJsonModel
)
