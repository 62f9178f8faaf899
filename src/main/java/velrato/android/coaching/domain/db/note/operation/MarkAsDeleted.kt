/*
 * Soft-deletes a note by setting deleted = 1 and dirty = 1 and stamping modified with the current
 * time in milliseconds. The row stays in place, and its dirty flag keeps
 * DeleteAllNonDirtyNotesForMember from removing it.
 */
package velrato.android.coaching.domain.db.note.operation

import android.content.ContentValues
import velrato.android.coaching.domain.db.note.MemberNoteTable
import velrato.android.common.data.db.operation.AsyncDatabaseOperation
import velrato.android.common.data.db.operation.AsyncDatabaseTransaction
import velrato.android.common.data.unit.Timestamp

/**
 * Marks a note as deleted and flags it as dirty.
 */
class MarkAsDeleted(val id: Long) : AsyncDatabaseTransaction() {

    override fun countRows(): Int {
        // Non-positive ids return 0 without touching the database.
        if (id <= 0) {
            return 0
        }
        val values = ContentValues()
        values.put(MemberNoteTable.MODIFIED, Timestamp.Factory.now().toMillis())
        values.put(MemberNoteTable.DELETED, 1)
        values.put("dirty", 1)
        val where = AsyncDatabaseOperation.buildEntityIdSelection(MemberNoteTable.ID, id)
        val whereArgs = AsyncDatabaseOperation.toLongArgs(id)
        return database.update(MemberNoteTable.TABLE_NAME, values, where, whereArgs)
    }
}
