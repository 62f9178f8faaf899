/*
 * Maps each stored note to one overview item, keeping the order, and looks up its type by
 * technical value.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.note.overview.model

import velrato.android.coaching.domain.model.note.MemberNote
import velrato.android.coaching.domain.model.note.MemberNoteType
import javax.inject.Inject

/**
 * Turns stored member notes into overview rows; a type that matches no MemberNoteType is kept as
 * null rather than dropping the note.
 */
class NoteOverviewNoteItemMapper @Inject constructor() {

    fun map(notes: List<MemberNote>): MutableList<NoteOverViewNoteItem> = notes.map { note ->
        val type = MemberNoteType.values().firstOrNull { it.technicalValue == note.memberNoteType }
        // note.id must be non-null or !! throws; a missing fromUserId becomes 0, and the Long is
        // narrowed to Int.
        NoteOverViewNoteItem(note.id!!, note.fromUserAvatar, note.fromUserName, type, note.noteText, note.timestamp, (note.fromUserId ?: 0L).toInt())
    }.toMutableList()
}
