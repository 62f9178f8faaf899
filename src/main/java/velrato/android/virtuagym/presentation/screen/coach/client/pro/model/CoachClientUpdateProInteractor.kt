/*
 * Ends a coach client's pro membership locally and sends the changed pro fields to the club member
 * API as a PUT request. updateCoachClient edits the client in place and then calls
 * sendClubMemberUpdate to build and send the request body. CoachClientResultMapper turns the
 * response back into a client. All three dependencies are field-injected, so neither method may
 * run before injection.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.pro.model

import velrato.android.coaching.domain.db.client.CoachClientDataMapper
import velrato.android.coaching.domain.model.client.CoachClient
import velrato.android.coaching.domain.model.client.CoachClientMapper
import velrato.android.common.data.api.response.ApiResponse
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.api.clubmember.request.ClubMemberApiRequestPut
import velrato.android.common.domain.api.clubmember.requestbody.ClubMemberJsonRequestBody
import velrato.android.common.domain.api.clubmember.requester.ClubMemberRequester
import velrato.android.virtuagym.presentation.screen.coach.client.account.model.CoachClientResultMapper
import javax.inject.Inject
import rx.Single

class CoachClientUpdateProInteractor @Inject constructor() {

    @Inject
    lateinit var clubMemberRequester: ClubMemberRequester
    @Inject
    lateinit var coachClientMapper: CoachClientMapper
    @Inject
    lateinit var coachClientDataMapper: CoachClientDataMapper

    /**
     * Ends the pro status of a [CoachClient] and calls the API to update it.
     */
    fun updateCoachClient(client: CoachClient): Single<CoachClient> {
        // Mutates the passed client, so the caller's object shows the change even if the request
        // later fails.
        client.isPro = false
        client.proStart = null
        client.proEnd = Timestamp.Factory.now()
        client.modified = Timestamp.Factory.now()

        return sendClubMemberUpdate(client)
                .map(CoachClientResultMapper(client, 1))
    }

    fun sendClubMemberUpdate(client: CoachClient): Single<ApiResponse> {
        // fails early when the mapper was not injected
        coachClientMapper

        // These stay null unless the client has a member id, and the body then carries no pro
        // values.
        var isPro: Boolean? = null
        var proStart: Timestamp? = null
        var proEnd: Timestamp? = null

        if (client.hasMemberId()) {
            isPro = client.isPro
            proStart = client.proStart
            proEnd = client.proEnd
        }

        val reqBody = ClubMemberJsonRequestBody(
                isPro = isPro,
                proStart = proStart,
                proEnd = proEnd
        )

        // The !! throws NullPointerException when memberId is null, before any request is sent.
        return clubMemberRequester.sendRequest(ClubMemberApiRequestPut(client.clubId, client.memberId!!, reqBody))
    }
}
