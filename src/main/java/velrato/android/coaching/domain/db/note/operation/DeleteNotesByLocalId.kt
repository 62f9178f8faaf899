/*
 * Deletes each given note's row by matching its local id against the _ID column; countItem returns
 * how many rows that note removed.
 */
package velrato.android.coaching.domain.db.note.operation

import velrato.android.coaching.domain.db.note.MemberNoteTable
import velrato.android.coaching.domain.model.note.MemberNote
import velrato.android.common.data.db.operation.AsyncDatabaseListTransaction

class DeleteNotesByLocalId(notes: List<MemberNote>) : AsyncDatabaseListTransaction<MemberNote>(notes) {

    override fun countItem(item: MemberNote): Int {
        val selectionArgs = arrayOf(item.id.toString())
        return database.delete(MemberNoteTable.TABLE_NAME, MemberNoteTable.ID + " = ?", selectionArgs)
    }
}
