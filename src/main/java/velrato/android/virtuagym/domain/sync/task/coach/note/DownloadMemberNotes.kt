/*
 * Looks up the selected client, runs the two MemberNotesDownloadFunc steps on it in order, then
 * reports the outcome to the subscriber. The top-level downloadMemberNotes reads this object's
 * requester, so injection must have run before it is called.
 */
package velrato.android.virtuagym.domain.sync.task.coach.note

import velrato.android.coaching.domain.api.note.requester.MemberNoteApiRequester
import velrato.android.coaching.domain.db.client.CoachClientRepository
import velrato.android.coaching.domain.db.note.MemberNoteDataMapper
import velrato.android.coaching.domain.model.client.CoachClient
import velrato.android.coaching.domain.model.note.MemberNote
import velrato.android.common.domain.sync.OnSyncError
import javax.inject.Inject
import rx.Single
import rx.SingleSubscriber

/**
 * Downloads the notes of the selected coach client and replaces the client's stored notes that
 * have no local changes with them (see MemberNotesDownloadFunc).
 */
class DownloadMemberNotes @Inject constructor() : Single.OnSubscribe<Number> {

    @Inject lateinit var requester: MemberNoteApiRequester
    @Inject lateinit var dataMapper: MemberNoteDataMapper
    @Inject lateinit var coachClientRepository: CoachClientRepository

    /** The client whose notes are downloaded; set by the download step. */
    var coachClient: CoachClient? = null

    override fun call(subscriber: SingleSubscriber<in Number>) {
        coachClientRepository.findSelected()
            .flatMap(MemberNotesDownloadFunc(this, 0))
            .flatMap(MemberNotesDownloadFunc(this, 1))
            .subscribe({ subscriber.onSuccess(it as? Number ?: 0) }, OnSyncError(subscriber))
    }
}

/**
 * The notes of the client as the server has them.
 */
suspend fun downloadMemberNotes(notes: DownloadMemberNotes, coachClient: CoachClient): List<MemberNote> =
    notes.requester.getMemberNotes(coachClient)
