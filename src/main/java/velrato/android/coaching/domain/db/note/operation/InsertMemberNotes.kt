/*
 * Writes each note as a row built from the mapper's ContentValues using replace, so a row that
 * clashes on a unique key is overwritten rather than rejected.
 */
package velrato.android.coaching.domain.db.note.operation

import velrato.android.coaching.domain.db.note.MemberNoteTable
import velrato.android.coaching.domain.model.note.MemberNote
import velrato.android.coaching.domain.model.note.MemberNoteMapper
import velrato.android.common.data.Mapper
import velrato.android.common.data.db.operation.AsyncDatabaseListTransaction

/**
 * A list of notes is given, iterated over and inserted, returns the amount of successful insertions.
 */
class InsertMemberNotes(notes: List<MemberNote>, mapper: MemberNoteMapper) : AsyncDatabaseListTransaction<MemberNote>(notes) {

    val mapper: Mapper.ContentValuesMapper<MemberNote> = mapper

    override fun countItem(note: MemberNote): Int {
        val values = mapper.toContentValues(note)
        val result = database.replace(MemberNoteTable.TABLE_NAME, null, values)

        // replace returns the new row id, or -1 on failure, so any positive id counts as one
        // stored note.
        if (result > 0) {
            return 1
        }
        return 0
    }
}
