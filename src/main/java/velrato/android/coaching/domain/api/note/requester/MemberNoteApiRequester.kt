/*
 * Wraps the club member note endpoints for coroutine callers. Each method takes the note client
 * from the injected CoachApiClient and runs the call on Dispatchers.IO. Reading converts the
 * response into MemberNote objects through the injected mapper. Posting and updating build the
 * same request body from a MemberNote, with the timestamp in epoch seconds and the deleted flag as
 * 1 or 0. Both injected fields are lateinit, so injection must finish before any method runs, or
 * field access throws.
 */
package velrato.android.coaching.domain.api.note.requester

import velrato.android.coaching.domain.api.CoachApiClient
import velrato.android.coaching.domain.api.note.client.ClubMemberNoteApiClient
import velrato.android.coaching.domain.api.note.requestbody.ClubMemberNoteRequestBody
import velrato.android.coaching.domain.api.note.response.ClubMemberNotePostResponse
import velrato.android.coaching.domain.model.client.CoachClient
import velrato.android.coaching.domain.model.note.MemberNote
import velrato.android.coaching.domain.model.note.MemberNoteMapper
import velrato.android.common.extensions.mapResponseList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response
import javax.inject.Inject

/**
 * Api requester to interact with
 * various api endpoints available for MemberNotes
 */
class MemberNoteApiRequester @Inject constructor() {

    /**
     * Used to convert fetched notes and as the receiver scope in which post and put bodies are
     * built.
     */
    @Inject
    internal lateinit var mapper: MemberNoteMapper
    @Inject
    internal lateinit var apiClient: CoachApiClient

    /**
     * Gets a list of member notes
     */
    suspend fun getMemberNotes(coachClient: CoachClient): List<MemberNote> = withContext(Dispatchers.IO) {
        val clubMemberNoteApiClient: ClubMemberNoteApiClient = apiClient.clubMemberNoteApi
        val clubId = coachClient.clubId
        // The !! throws NullPointerException for a client without a member id, before any request
        // is sent.
        val memberId = coachClient.memberId!!

        val memberNotesResponse = clubMemberNoteApiClient.getNotes(clubId, memberId)
        // The response is converted with the mapper; the caller gets domain notes rather than the
        // Retrofit response.
        memberNotesResponse.mapResponseList(mapper)
    }

    /**
     * Posts a new note
     */
    suspend fun postMemberNote(memberNote: MemberNote): Response<ClubMemberNotePostResponse> = withContext(Dispatchers.IO) {
        val clubMemberNoteApiClient: ClubMemberNoteApiClient = apiClient.clubMemberNoteApi
        clubMemberNoteApiClient.post(
                memberNote.clubId,
                with(mapper) {
                    // Argument order must match the body constructor; deleted becomes 1 when true
                    // and 0 when false.
                    ClubMemberNoteRequestBody(
                            memberNote.noteId,
                            memberNote.memberId,
                            memberNote.noteText,
                            memberNote.memberNoteType,
                            memberNote.timestamp.toEpochSeconds(),
                            if (memberNote.deleted) 1 else 0)
                })
    }

    /**
     * Updates a specific note
     */
    suspend fun putMemberNote(memberNote: MemberNote): Response<Void> = withContext(Dispatchers.IO) {
        val clubMemberNoteApiClient: ClubMemberNoteApiClient = apiClient.clubMemberNoteApi

        // Unlike post, only the bare Retrofit response comes back, so callers judge success by its
        // status.
        clubMemberNoteApiClient.put(
                memberNote.clubId,
                with(mapper) {
                    ClubMemberNoteRequestBody(
                            memberNote.noteId,
                            memberNote.memberId,
                            memberNote.noteText,
                            memberNote.memberNoteType,
                            memberNote.timestamp.toEpochSeconds(),
                            if (memberNote.deleted) 1 else 0)
                })
    }
}
