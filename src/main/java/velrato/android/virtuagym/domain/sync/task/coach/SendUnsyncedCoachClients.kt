/*
 * Finds the coach clients of the current club that have no member id and hands them to
 * RxFunctionDispatcher. The Single it returns is flattened into the chain. The final result goes
 * to OnSuccessLogTime on success and to OnSyncError on failure. In CoachClientSyncTask this runs
 * first, before updated clients are sent and before the download.
 */
package velrato.android.virtuagym.domain.sync.task.coach

import velrato.android.activity_core.domain.db.activity.RxFunctionDispatcher
import velrato.android.coaching.domain.api.client.requester.CoachClientRequester
import velrato.android.coaching.domain.db.client.CoachClientRepository
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.sync.OnSuccessLogTime
import velrato.android.common.domain.sync.OnSyncError
import velrato.android.virtuagym.presentation.screen.coach.client.add.model.AddCoachClientRemoteInteractor
import rx.Single
import rx.SingleSubscriber
import javax.inject.Inject

class SendUnsyncedCoachClients @Inject constructor() : Single.OnSubscribe<Number> {

    @Inject
    lateinit var repository: CoachClientRepository

    @Inject
    lateinit var coachClientRequester: CoachClientRequester

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var addCoachClientRemoteInteractor: AddCoachClientRemoteInteractor

    override fun call(singleSubscriber: SingleSubscriber<in Number>) {
        val timeLogger = OnSuccessLogTime<Any>(singleSubscriber, "unsynced coach clients synced")
        val syncError = OnSyncError(singleSubscriber)

        // The club id is read once, when call() runs, so the query targets the club that is
        // current at subscription time.
        val currentClubId = userDetails.currentClubId

        // Coach clients of the current club without a member id
        val query = com.google.android.gms.internal.mlkit_vision_common.SharedHelpers.selectAllQuery().apply {
            from("coach_client")
            where("member_id")
            whereIsNull()
            addAndCondition("club_id")
            whereEquals(currentClubId)
        }.build()

        // The dispatcher's result is cast to Single<*> so that flatMap can chain it. Its value
        // goes to the time logger, and any error from the query or the dispatch goes to syncError.
        repository.findAllByQuery(query)
                .flatMap { coachClients -> RxFunctionDispatcher(this, 22).call(coachClients) as Single<*> }
                .subscribe(timeLogger, syncError)
    }

}
