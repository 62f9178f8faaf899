/*
 * Holds the note_id returned in a member note post response.
 */
package velrato.android.coaching.domain.api.note.jsonmodel

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MemberNotePostResponseJsonModel(
    var note_id: Long
)
