/*
 * Sets dirty to 0 on one note row inside a transaction and returns how many rows changed.
 */
package velrato.android.coaching.domain.db.note.operation

import android.content.ContentValues
import velrato.android.coaching.domain.db.note.MemberNoteTable
import velrato.android.common.data.db.operation.AsyncDatabaseOperation
import velrato.android.common.data.db.operation.AsyncDatabaseTransaction

/**
 * Clears the dirty flag of a note once it has been uploaded.
 */
class MarkAsClean(val id: Long) : AsyncDatabaseTransaction() {

    /**
     * A non-positive id returns 0 without touching the database.
     */
    override fun countRows(): Int {
        if (id <= 0) {
            return 0
        }
        val values = ContentValues()
        // Only the dirty column is written; the note's other columns keep their values.
        values.put("dirty", 0)
        // The where text and its arguments come from the shared helpers that select one entity by
        // id.
        val where = AsyncDatabaseOperation.buildEntityIdSelection(MemberNoteTable.ID, id)
        val whereArgs = AsyncDatabaseOperation.toLongArgs(id)
        // Returns 1 when a note has this id and 0 when none does.
        return database.update(MemberNoteTable.TABLE_NAME, values, where, whereArgs)
    }
}
