/*
 * Supplies the two steps of unsubscribing a coach client as Rx Singles: a server unsubscribe
 * request for clients with a member id, and deletion of the client's local record.
 * CoachClientAccountPresenter chains them through CoachClientUnsubscribeMapper, with the server
 * step first, so the local record is removed only after the request succeeds.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.account.model

import velrato.android.coaching.domain.db.client.CoachClientDataMapper
import velrato.android.coaching.domain.db.client.CoachClientRepository
import velrato.android.coaching.domain.db.client.operation.DeleteCoachClientsByLocalId
import velrato.android.coaching.domain.model.client.CoachClient
import velrato.android.common.domain.api.clubmember.request.ClubMemberUnsubscribeApiRequestPut
import velrato.android.common.domain.api.clubmember.requester.ClubMemberRequester
import javax.inject.Inject
import rx.Single

class CoachClientUnsubscribeInteractor @Inject
constructor() {

    @Inject
    lateinit var coachClientRepository: CoachClientRepository
    @Inject
    lateinit var clubMemberRequester: ClubMemberRequester
    @Inject
    lateinit var coachClientDataMapper: CoachClientDataMapper

    fun deleteLocally(client: CoachClient): Single<Int> {
        return DeleteCoachClientsByLocalId(listOf(client)).toSingle()
    }

    fun unsubscribe(client: CoachClient): Single<CoachClient> {
        if (client.hasMemberId()) {
            val apiRequest = ClubMemberUnsubscribeApiRequestPut(client.clubId, client.memberId!!)
            return clubMemberRequester
                    .sendRequest(apiRequest)
                    .map(CoachClientResultMapper(client, 0))
        } else {
            // Without a member id, no request is sent and the client is emitted unchanged, so the
            // chain still reaches the local delete.
            return Single.just(client)
        }

    }
}
