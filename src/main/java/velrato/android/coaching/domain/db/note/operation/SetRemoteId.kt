/*
 * Writes a remote id into note_id and sets dirty back to 0 on the row whose _ID equals note.id.
 * Clearing dirty makes that row removable again by DeleteAllNonDirtyNotesForMember.
 */
package velrato.android.coaching.domain.db.note.operation

import android.content.ContentValues
import android.provider.BaseColumns
import velrato.android.coaching.domain.db.note.MemberNoteTable
import velrato.android.coaching.domain.model.note.MemberNote
import velrato.android.common.data.db.operation.AsyncDatabaseOperation
import velrato.android.common.data.db.operation.AsyncDatabaseTransaction

/**
 * Set the remote id of a MemberNote in the database and clear its dirty flag
 */
class SetRemoteId(val note: MemberNote, val remoteId: Long) : AsyncDatabaseTransaction() {

    override fun countRows(): Int {
        // A non-positive remoteId leaves the row unchanged and returns 0.
        if (remoteId <= 0L) {
            return 0
        }
        val values = ContentValues()
        values.put(MemberNoteTable.NOTE_ID, remoteId)
        values.put("dirty", 0)

        val entityId = note.id

        // note.id must be set here; a null id throws at the !! operator.
        val where = AsyncDatabaseOperation.buildEntityIdSelection(BaseColumns._ID, entityId!!)
        val whereArgs = AsyncDatabaseOperation.toLongArgs(entityId)

        return database.update(MemberNoteTable.TABLE_NAME, values, where, whereArgs)
    }
}
