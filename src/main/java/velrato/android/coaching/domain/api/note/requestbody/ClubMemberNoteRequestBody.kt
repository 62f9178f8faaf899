/*
 * Note payload: both ids may be null; text, type, timestamp_edit and deleted are required.
 */
package velrato.android.coaching.domain.api.note.requestbody

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ClubMemberNoteRequestBody(
  var note_id: Long?,
  var member_id: Long?,
  var note_text: String,
  var note_type: String,
  var timestamp_edit: Long,
  var deleted: Int,
)
