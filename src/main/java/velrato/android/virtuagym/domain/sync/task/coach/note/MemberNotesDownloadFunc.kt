/*
 * Downloads a coach client's notes from the server and replaces the locally stored copies, across
 * two Rx steps that share one DownloadMemberNotes object. The step 0 instance receives a
 * CoachClient, saves it in notes.coachClient and emits the downloaded list. A later step instance
 * receives that list and reads the client back from the same object. That step therefore depends
 * on step 0 having run first on the same notes object.
 */
package velrato.android.virtuagym.domain.sync.task.coach.note

import velrato.android.coaching.domain.db.note.operation.DeleteAllNonDirtyNotesForMember
import velrato.android.coaching.domain.db.note.operation.InsertMemberNotes
import velrato.android.coaching.domain.model.client.CoachClient
import velrato.android.coaching.domain.model.note.MemberNote
import kotlinx.coroutines.runBlocking
import rx.Single
import rx.functions.Func1
import rx.internal.util.ScalarSynchronousSingle

// Step 0 downloads the notes of the client, any other step stores the downloaded notes.
class MemberNotesDownloadFunc(
    val notes: DownloadMemberNotes,
    val step: Int
) : Func1<Any?, Single<*>> {

    override fun call(value: Any?): Single<*> {
        when (step) {
            0 -> {
                // A null value emits an empty list and leaves notes.coachClient untouched.
                val coachClient = value as CoachClient?
                coachClient ?: return ScalarSynchronousSingle.create(emptyList<MemberNote>())

                // Saved here because the later step receives only the note list, not the client.
                notes.coachClient = coachClient

                return ScalarSynchronousSingle.create(runBlocking {
                    downloadMemberNotes(notes, coachClient)
                })
            }

            else -> {
                @Suppress("UNCHECKED_CAST")
                val memberNotes = value as List<MemberNote>
                val coachClient = notes.coachClient

                return if (coachClient != null) {
                    val dataMapper = notes.dataMapper
                    val localMemberId = coachClient.id
                    val memberId = coachClient.memberId

                    // Dirty notes are skipped so they cannot overwrite local edits that have not
                    // been sent yet.
                    val notesForMember = memberNotes
                        .filter { note -> !note.dirty }
                        .map { note ->
                            note.localMemberId = localMemberId?.takeIf { it > 0 }
                            // Ids of zero or less are stored as null, so memberId 0 becomes null.
                            note.memberId = memberId?.takeIf { it > 0 }
                            note
                        }

                    ScalarSynchronousSingle.create(runBlocking {
                        // The delete runs before the insert, so clean notes are replaced by the
                        // fresh download while dirty ones stay.
                        DeleteAllNonDirtyNotesForMember(localMemberId, memberId).execute()
                        InsertMemberNotes(notesForMember, dataMapper.noteMapper).execute()
                    })
                } else {
                    // Without a client saved by step 0 nothing is stored, and 0 is emitted.
                    ScalarSynchronousSingle.create(0)
                }
            }
        }
    }
}
