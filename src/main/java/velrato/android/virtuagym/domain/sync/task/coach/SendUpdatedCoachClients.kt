/*
 * Acts as a Single source for the sync. call builds a query for the dirty coach clients of the
 * current club, loads them, and turns them into one PUT per client through
 * SendCoachClientsAsPutRequests. Success is logged with its timing by OnSuccessLogTime, and
 * failures go to OnSyncError; both wrap the same subscriber. The response or error of each PUT is
 * handed to CoachClientUpdateFunc together with that client.
 */
package velrato.android.virtuagym.domain.sync.task.coach

import velrato.android.coaching.domain.db.client.CoachClientDataMapper
import velrato.android.coaching.domain.db.client.CoachClientRepository
import velrato.android.coaching.domain.model.client.CoachClient
import velrato.android.coaching.domain.model.client.CoachClientMapper
import velrato.android.common.data.db.SqlQueryBuilder
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.api.clubmember.request.ClubMemberApiRequestPut
import velrato.android.common.domain.api.clubmember.requester.ClubMemberRequester
import velrato.android.common.domain.sync.OnSuccessLogTime
import velrato.android.common.domain.sync.OnSyncError
import rx.Observable
import rx.Single
import rx.SingleSubscriber
import rx.functions.Func1
import rx.functions.Function
import javax.inject.Inject

/**
 * Sends the coach clients of the current club that were changed here (dirty, with a member id)
 * to the server as club member updates; each one sent is stored as no longer dirty. Gives the
 * number of clients handled.
 */
class SendUpdatedCoachClients @Inject constructor() : Single.OnSubscribe<Number>, Function {

    @Inject
    lateinit var coachClientRepository: CoachClientRepository

    @Inject
    lateinit var clubMemberRequester: ClubMemberRequester

    @Inject
    lateinit var coachClientMapper: CoachClientMapper

    @Inject
    lateinit var dataMapper: CoachClientDataMapper

    @Inject
    lateinit var userDetails: UserDetails

    override fun call(singleSubscriber: SingleSubscriber<in Number>) {
        val timeLogger = OnSuccessLogTime<Any>(singleSubscriber, "updated coach clients synced")
        val syncError = OnSyncError(singleSubscriber)

        // Amounts to dirty = 1 AND member_id IS NOT NULL AND club_id = current club. The club id
        // is read when the query is built, not when it runs.
        val query = SqlQueryBuilder().selectAll().apply {
            from("coach_client")
            where("dirty")
            whereEquals(1)
            addAndCondition("member_id")
            whereNotNull()
            addAndCondition("club_id")
            whereEquals(userDetails.currentClubId)
        }.build()

        // Success and failure are reported once, for the whole batch.
        coachClientRepository.findAllByQuery(query)
            .flatMap(SendCoachClientsAsPutRequests())
            .subscribe(timeLogger, syncError)
    }

    /** Sends one PUT per client; a failed one leaves that client dirty, except a not-found. */
    inner class SendCoachClientsAsPutRequests : Func1<List<CoachClient>, Single<Int>>, Function {

        /**
         * Passes the enclosing task on to the per-client update function.
         */
        val outer: SendUpdatedCoachClients
            get() = this@SendUpdatedCoachClients

        override fun call(coachClients: List<CoachClient>): Single<Int> {
            // Clients without a member id are filtered out again before sending, which makes the
            // !! below hold.
            val sends = coachClients.filter { it.hasMemberId() }.map { coachClient ->
                val body = CoachClientMapper.toJsonRequestBody(coachClient)
                clubMemberRequester.sendRequest(ClubMemberApiRequestPut(coachClient.clubId, coachClient.memberId!!, body))
                    .flatMap { response -> CoachClientUpdateFunc(outer, coachClient, 0).call(response) as Single<*> }
                    .onErrorResumeNext { error -> CoachClientUpdateFunc(this, coachClient, 1).call(error) as Single<*> }
                    .toObservable()
            }
            // merge runs all PUTs together and toList waits for every one. The emitted count is
            // sends.size, the number of requests issued, whatever each one's outcome. With no
            // clients, the merge completes at once and 0 is emitted.
            return Observable.merge(sends).toList().toSingle().map { sends.size }
        }
    }
}
