/*
 * Holds one immutable row of the note overview list: an id, an optional title and type, a name,
 * body text, a timestamp and a list position.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.note.overview.model

import velrato.android.coaching.domain.model.note.MemberNoteType
import velrato.android.common.data.unit.Timestamp

class NoteOverViewNoteItem(
    val id: Long,
    val title: String?,
    val name: String,
    val type: MemberNoteType?,
    val text: String,
    val timestamp: Timestamp,
    val position: Int
)
