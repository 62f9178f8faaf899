/*
 * Uploads member notes that have local changes and updates the local rows from each server
 * response. call blocks on a coroutine and loads the unsynced notes. Notes that lack a remote
 * member id get one looked up through their local member id, and notes still without it are
 * dropped. The remaining notes are sent in parallel, by POST when they have no remote note id and
 * by PUT otherwise. createOrUpdateNote catches and logs per-note failures, so the subscriber sees
 * an error only when loading or the member lookup throws. The injected lateinit fields must be set
 * before call runs.
 */
package velrato.android.virtuagym.domain.sync.task.coach.note

import velrato.android.coaching.domain.api.note.requester.MemberNoteApiRequester
import velrato.android.coaching.domain.db.client.CoachClientRepository
import velrato.android.coaching.domain.db.note.MemberNoteDataMapper
import velrato.android.coaching.domain.db.note.MemberNoteRepository
import velrato.android.coaching.domain.model.note.MemberNote
import velrato.android.common.domain.sync.OnSuccessLogTime
import velrato.android.common.domain.sync.OnSyncError
import velrato.android.common.extensions.forEachParallel
import velrato.android.common.extensions.isStatus404
import velrato.android.common.extensions.isStatus420
import velrato.android.common.extensions.mapNotNullParallel
import velrato.android.logging.Logger
import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import rx.Single
import rx.SingleSubscriber

class SendUnsyncedMemberNotes @Inject constructor() : Single.OnSubscribe<Long> {

    @Inject
    lateinit var repository: MemberNoteRepository

    @Inject
    lateinit var coachClientRepository: CoachClientRepository

    @Inject
    lateinit var requester: MemberNoteApiRequester

    @Inject
    lateinit var dataMapper: MemberNoteDataMapper

    /**
     * A successful POST stores the returned note_id on the local row. A 404 or 420 response
     * deletes the local note. Any other failure leaves the note unsynced so the next run retries
     * it.
     */
    suspend fun sendNotePostRequest(note: MemberNote) {
        val postMemberNoteResponse = requester.postMemberNote(note)

        when (postMemberNoteResponse.isSuccessful) {
            true -> {
                val remoteBlob = postMemberNoteResponse.body()
                val noteId = remoteBlob?.result?.note_id

                // Without a remote note id in the response, the local note is deleted.
                when (noteId == null) {
                    true -> dataMapper.deleteByLocalId(note)
                    false -> dataMapper.updateRemoteId(note, noteId)
                }
            }

            false -> {
                val isStatus404 = isStatus404(postMemberNoteResponse)
                val isStatus420 = isStatus420(postMemberNoteResponse)

                if (isStatus404 || isStatus420) {
                    dataMapper.deleteByLocalId(note)
                }
            }
        }
    }

    suspend fun sendNotePutRequest(note: MemberNote) {
        val putMemberNoteResponse = requester.putMemberNote(note)

        when (putMemberNoteResponse.isSuccessful) {
            // The id!! throws when the local id is null, and createOrUpdateNote catches and logs
            // that error.
            true -> dataMapper.markAsCleanByLocalId(note.id!!)
            false -> {
                val isStatus404 = isStatus404(putMemberNoteResponse)
                val isStatus420 = isStatus420(putMemberNoteResponse)

                if (isStatus404 || isStatus420) {
                    // A 404 or 420 response drops the local note. Other failures keep it dirty so
                    // it is retried later.
                    dataMapper.deleteByLocalId(note)
                }
            }
        }
    }

    suspend fun createOrUpdateNote(note: MemberNote) {
        /**
         * Errors of a single note are logged here instead of failing the whole sync.
         */
        try {
            // A null noteId means the server has no copy of the note yet.
            if (note.noteId == null) {
                sendNotePostRequest(note)
            } else {
                sendNotePutRequest(note)
            }
        } catch (throwable: Throwable) {
            Logger.recordException(throwable)
        }
    }

    /**
     * runBlocking makes subscribing block the calling thread until every note has been handled.
     */
    override fun call(subscriber: SingleSubscriber<in Long>) = runBlocking {
        try {
           repository.findUnSynced()
                .mapNotNullParallel { note ->

                   /**
                    * Notes without a remote member id get it from the coach client
                    * found by the local member id, if there is one.
                    */
                   when (note.memberId != null) {
                       true -> note
                       else -> {
                           // A note with neither id passes through here unchanged, and the filter
                           // below then removes it.
                           val localMemberId = note.localMemberId ?: return@mapNotNullParallel note
                           val client = coachClientRepository.findByLocalMemberId(localMemberId)

                           if (client != null) {
                               // A member id of zero or less becomes null, so the note is filtered
                               // out and not sent.
                               note.memberId = client.memberId?.takeIf { it > 0 }
                           }

                           note
                       }
                   }
                }.filter { note ->
                    note.memberId != null
                }.forEachParallel { note ->
                    createOrUpdateNote(note)
                }

            // Success is reported once forEachParallel returns, even if individual notes failed.
            OnSuccessLogTime<Any>(subscriber, "unsynced member notes synced").finish()

        } catch (exception: Throwable) {
            // Reached when loading or the member lookup throws, because send errors are already
            // caught per note.
            OnSyncError(subscriber).call(exception)
        }
    }
}
