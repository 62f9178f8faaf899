package velrato.android.coaching.domain.db.note

import velrato.android.coaching.domain.db.note.operation.DeleteNotesByLocalId
import velrato.android.coaching.domain.db.note.operation.MarkAsClean
import velrato.android.coaching.domain.db.note.operation.SetRemoteId
import velrato.android.coaching.domain.model.note.MemberNote
import velrato.android.coaching.domain.model.note.MemberNoteMapper
import velrato.android.common.data.db.DataMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import javax.inject.Inject

class MemberNoteDataMapper @Inject constructor() : DataMapper() {

    @Inject
    lateinit var noteMapper: MemberNoteMapper

    /**
     * Deletes the given note by its local ID and returns
     * the number of rows affected.
     */
    suspend fun deleteByLocalId(note: MemberNote): Int = withContext(Dispatchers.IO) {
        // Runs on the IO dispatcher because the transaction blocks on the database; returns how
        // many rows were deleted, 0 when the note is not stored.
        val transaction = DeleteNotesByLocalId(listOf(note))
        transaction.executeSuspend()
    }

    /**
     * Marks the note with the given local ID as clean.
     * Returns the number of rows updated.
     */
    suspend fun markAsCleanByLocalId(localId: Long): Int = withContext(Dispatchers.IO) {
        // Called after a successful upload so the note is not sent again by findUnSynced.
        MarkAsClean(localId).executeSuspend()
    }

    /**
     * Sets the remote ID of the given note.
     *
     * Returns the number of rows affected.
     */
    suspend fun updateRemoteId(note: MemberNote, remoteId: Long): Int = withContext(Dispatchers.IO) {
        // Stores the server id on the local row so later syncs can update rather than create the
        // note.
        SetRemoteId(note, remoteId).executeSuspend()
    }
}
